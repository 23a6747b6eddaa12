package nl.obleria.npo.domain.model

/**
 * A row of the home screen's continue-listening list: an episode that was started and not
 * finished. savedPosition is in seconds. isCurrent marks the episode loaded in the player, and
 * isPlaying is true only for that one while it plays; both are screen state set by the home screen.
 */
data class ContinueListeningItem(
    val episode: Episode,
    val savedPosition: Double = 0.0,
    val isCurrent: Boolean = false,
    val isPlaying: Boolean = false
)
