package nl.telmelia.player.library.domain.player.enums

/**
 * How a cast receiver presents a source.
 */
enum class CastMediaType {
    Generic,
    Movie,
    TvShow,
    MusicTrack,
}
