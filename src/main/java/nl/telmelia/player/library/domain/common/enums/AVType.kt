package nl.telmelia.player.library.domain.common.enums

/**
 * Whether a stream carries sound only or picture as well.
 */
enum class AVType {
    AUDIO,
    VIDEO,
}
