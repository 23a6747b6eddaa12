/*
 * Forwards each per-renderer reading-period get and update to the wrapped tracker unchanged.
 * Because it also extends v0_2, it can turn a renderer's reading period into an index through the
 * inherited mediaPeriodQueueTracker.
 */
package com.bitmovin.player.core.periods

import com.google.android.exoplayer2.I1_2
import com.google.android.exoplayer2.analytics.C1_2
import com.google.android.exoplayer2.analytics.v0_2
import com.google.android.exoplayer2.source.y_2
import j4.e_2

internal class PeriodTrackerProxy(private val readingPeriodTracker: C1_2) : v0_2(e_2.a), C1_2 {

    /**
     * The result is null if the renderer has no recorded period, if f finds nothing, or if
     * getPeriodByUid returns nothing. Otherwise it is the j of the period found by the id's a.
     */
    fun getWindowIndexForRenderer(rendererIndex: Int): Int? {
        return readingPeriodTracker.getReadingPeriodIdForRenderer(rendererIndex)?.let { periodId ->
            mediaPeriodQueueTracker.f(periodId)?.getPeriodByUid(periodId.a, I1_2.b_2())?.j
        }
    }

    override fun getReadingPeriodIdForRenderer(rendererIndex: Int): y_2.b_2? = readingPeriodTracker.getReadingPeriodIdForRenderer(rendererIndex)

    override fun updateReadingPeriodIdForRenderer(rendererIndex: Int, periodId: y_2.b_2?) = readingPeriodTracker.updateReadingPeriodIdForRenderer(rendererIndex, periodId)
}
