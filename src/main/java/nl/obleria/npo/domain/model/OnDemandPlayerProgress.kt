package nl.obleria.npo.domain.model

/**
 * Progress of an on-demand item, which is never live.
 */
data class OnDemandPlayerProgress(
    override val progressInSec: Long,
    override val durationInSec: Long
) : PlayerProgress(progressInSec, durationInSec, false)
