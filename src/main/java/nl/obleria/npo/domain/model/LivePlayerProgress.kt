package nl.obleria.npo.domain.model

import java.time.ZonedDateTime

/**
 * Progress and duration are epoch seconds within the running program; isLive is true at the live
 * edge.
 */
data class LivePlayerProgress(
    val programStart: ZonedDateTime?,
    val programEnd: ZonedDateTime?,
    override val progressInSec: Long,
    override val durationInSec: Long,
    override val isLive: Boolean,
    val delayInSec: Long,
    val offsetInSec: Long
) : PlayerProgress(progressInSec, durationInSec, isLive)
