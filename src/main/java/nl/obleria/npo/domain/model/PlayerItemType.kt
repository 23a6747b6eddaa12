package nl.obleria.npo.domain.model

/**
 * The kind of item in the player; the label of each comes from getLabelResId in app.extensions.
 */
enum class PlayerItemType {
    LIVE_AUDIO,
    LIVE_VIDEO,
    PROGRAM_EPISODE,
    PROGRAM_FRAGMENT,
    PODCAST_EPISODE,
    CLASSICAL_CONCERT_PERFORMANCE,
    CLASSICAL_PLAYLIST_PERFORMANCE,
    RADIO_NEWS
}
