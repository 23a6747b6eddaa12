package com.bitmovin.player.core.quality

import com.google.android.exoplayer2.C0_2

/**
 * Ensures each caption [C0_2] receives a stable display label.
 *
 * Uses the format's language, or else a generated `Captions (CC#)` label, and caches the result
 * per track id.
 */
class CaptionLabelProvider : LabelProvider {
    private val labelsById = mutableMapOf<String, String>()
    private var ccCounter: Int = 1

    override fun getLabel(format: C0_2): String =
        labelsById.getOrPut(format.h.orEmpty()) {
            format.j ?: createCcLabel()
        }

    /**
     * The counter advances only when a label is generated, so the first unnamed track gets CC1,
     * the next CC2.
     */
    private fun createCcLabel(): String = "Captions (CC%d)".format(ccCounter++)
}
