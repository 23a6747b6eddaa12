package nl.telmelia.player.library.domain.common.enums

/**
 * The streaming format of a source, as named by the stream profile of a stream link.
 */
enum class NPOSourceType {
    DASH,
    HLS,
    PROGRESSIVE,
}
