package nl.obleria.npo.domain.model

/**
 * Seconds throughout. Only live progress can be at the live edge, so isLive is false for on-demand
 * items.
 */
sealed class PlayerProgress(
    open val progressInSec: Long,
    open val durationInSec: Long,
    open val isLive: Boolean
)
