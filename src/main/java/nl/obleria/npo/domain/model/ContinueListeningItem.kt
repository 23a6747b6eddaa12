package nl.obleria.npo.domain.model

/**
 * An episode of the home screen's continue-listening row. savedPosition is where listening stopped,
 * in seconds. isCurrent marks the player's current episode, isPlaying that it plays now; both are
 * set by the screen, not stored.
 */
data class ContinueListeningItem(
    val episode: Episode,
    val savedPosition: Double = 0.0,
    val isCurrent: Boolean = false,
    val isPlaying: Boolean = false
)
