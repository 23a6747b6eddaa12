package nl.obleria.npo.domain.model

/**
 * An episode of the home screen's continue-listening row. isCurrent marks the player's current
 * episode, isPlaying that it plays now; both are set by the screen, not stored.
 */
data class ContinueListeningItem(
    val episode: Episode,
    val isCurrent: Boolean = false,
    val isPlaying: Boolean = false
)
