/*
 * Keeps, in memory, the period id each renderer is reading, keyed by renderer index.
 */
package com.bitmovin.player.core.periods

import com.google.android.exoplayer2.analytics.C1_2
import com.google.android.exoplayer2.source.y_2

internal class RendererPeriodMap : C1_2 {

    /**
     * A missing key and a key set to null both read back as null. Entries are overwritten but
     * never removed.
     */
    private val periodIdByRenderer: MutableMap<Int, y_2.b_2?> = mutableMapOf()

    override fun getReadingPeriodIdForRenderer(rendererIndex: Int): y_2.b_2? {
        return periodIdByRenderer[rendererIndex]
    }

    override fun updateReadingPeriodIdForRenderer(rendererIndex: Int, periodId: y_2.b_2?) {
        periodIdByRenderer[rendererIndex] = periodId
    }
}
