/*
 * Keeps one MediaPeriodHolder per period uid for a MediaSource. It creates holders on demand
 * through MediaPeriodHolderFactory and wires their callbacks to MediaSourceStateListener, tagged
 * with the uid. setTimeline stores the latest timeline, which index lookups need, and can prepare
 * period 0 early. preparePeriod and getHolder share one map, so a holder prepared early is the
 * same one later returned to the player.
 */
package com.bitmovin.player.core.mediasource

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.Allocator

internal class PeriodManager(
    private val mediaSource: MediaSource,
    private val mediaSourceListener: MediaSourceStateListener,
    private val prepareFirstPeriodPrematurely: Boolean,
) {

    private var timeline: Timeline? = null
    /**
     * The map is keyed by period uid, with at most one holder per uid. An entry is removed only
     * through releasePeriod.
     */
    private val mediaPeriods = mutableMapOf<Any, MediaPeriodHolder>()

    fun setTimeline(newTimeline: Timeline) {
        val oldTimeline = timeline
        timeline = newTimeline

        // The first period is prepared only for the first timeline, or when the previous one had
        // no periods, and only if the new timeline has periods. Later refreshes leave it alone.
        if ((oldTimeline == null || oldTimeline.periodCount == 0) && newTimeline.periodCount > 0) {
            prepareFirstPeriod()
        }
    }

    @Synchronized
    fun preparePeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPosition: Long) {
        getOrCreateHolder(id.periodUid).prepare(id, allocator, startPosition)
    }

    fun getHolder(id: MediaSource.MediaPeriodId): MediaPeriodHolder {
        return getOrCreateHolder(id.periodUid)
    }

    @Synchronized
    fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The source gets back the period it created, not the wrapper the player holds.
        mediaSource.releasePeriod(MediaPeriodHolderFactory.unwrapMediaPeriod(mediaPeriod))
        (mediaPeriod as? MediaPeriodHolder)?.let {
            mediaPeriods.remove(it.mediaPeriodId.periodUid)
        }
    }

    private fun getHolderForIndex(index: Int): MediaPeriodHolder {
        val currentTimeline = timeline
            ?: throw IllegalStateException("Can not create a period for index, if no timeline is known")

        // Timeline.getUidOfPeriod requires an index in range. For index 0, setTimeline has already
        // checked that periodCount is above 0.
        val periodUid = currentTimeline.getUidOfPeriod(index)
        return getOrCreateHolder(periodUid)
    }

    @Synchronized
    private fun getOrCreateHolder(periodUid: Any): MediaPeriodHolder {
        val existing = mediaPeriods[periodUid]
        if (existing != null) {
            return existing
        }

        // The prepared and track-selection callbacks capture periodUid, so the listener knows
        // which period fired. The continue-loading callback carries no uid.
        return MediaPeriodHolderFactory.createMediaPeriodHolder(
            mediaSource,
            periodUid,
            { mediaSourceListener.onMediaPeriodPrepared(periodUid, it) },
            mediaSourceListener::onContinueLoadingRequested,
            { mediaSourceListener.onTracksSelected(periodUid, it) },
        ).also { mediaPeriods[periodUid] = it }
    }

    @Synchronized
    private fun prepareFirstPeriod() {
        // When the flag is false, the first period waits until the player calls createPeriod.
        if (!prepareFirstPeriodPrematurely) return

        // The timeline is already known here, because setTimeline assigns it before calling this.
        getHolderForIndex(0).preparePrematurely()
    }

}
