package nl.obleria.npo.domain.model

/**
 * The token that gets a live stream's link from the player library; null when the channel has no
 * such stream.
 */
data class PlayerToken(val playerToken: String?)
