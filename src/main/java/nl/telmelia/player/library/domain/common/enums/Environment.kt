package nl.telmelia.player.library.domain.common.enums

/**
 * The stream-link back end the library talks to; set once by NPOPlayerLibrary.initialize.
 */
enum class Environment {
    TEST,
    ACC,
    PROD,
}
