package nl.obleria.npo.domain.model

/**
 * The saved listening position of one item, in seconds; fullyPlayed is set once it was heard to
 * the end.
 */
data class PlayerItemProgress(
    val id: String,
    val progressInSeconds: Double = 0.0,
    val fullyPlayed: Boolean = false
)
