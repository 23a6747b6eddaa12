/*
 * Reacts to downstream format changes for one source by comparing them with the download qualities
 * held in the store. The media period becomes a MediaPeriodId, and the store's audio or video
 * qualities for that period are searched for the one whose id matches the format. When the result
 * differs from the stored download quality, the new value is dispatched and an event carrying the
 * old and new values is emitted. dispose only sets a flag, so later callbacks do nothing.
 */
package com.bitmovin.player.core.quality

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.mediasource.MediaPeriodId
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore
import com.google.android.exoplayer2.C0_2
import com.google.android.exoplayer2.source.F_2
import com.google.android.exoplayer2.source.v_2
import com.google.android.exoplayer2.source.y_2

/**
 * Watches downstream format transitions and reconciles them with the stored quality models.
 * Audio and video changes are compared to the source store and emitted as [SourceEvent]s.
 */
class DownloadQualityListener(
    private val sourceId: String,
    private val store: SourceStore,
    private val eventEmitter: EventEmitter,
) : Disposable, F_2 {

    /**
     * Never reset, so the listener stays inert once disposed.
     */
    private var disposed = false

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: y_2.b_2?,
        mediaLoadData: v_2,
    ) {
        if (disposed) return
        // Null when mediaPeriodId or its a is null; the lookups then receive a null period.
        val periodId = mediaPeriodId?.a?.let { MediaPeriodId.fromPeriodUid(it) }
        // Track type 1 is audio, 2 is video
        when (mediaLoadData.b) {
            1 -> emitAudioQualityChange(
                periodId = periodId,
                format = mediaLoadData.c,
            )
            2 -> emitVideoQualityChange(
                periodId = periodId,
                format = mediaLoadData.c,
            )
        }
    }

    private fun emitVideoQualityChange(periodId: MediaPeriodId?, format: C0_2?) {
        val currentQuality = store.getState().getVideoDownloadQuality().value
        // A null format or an id with no match gives null, so a known quality changes to null and
        // an event with a null new value is emitted.
        val videoQuality = QualityLookup.getVideoQualities(store.getState(), periodId)
            ?.firstOrNull { it.id == format?.h }

        if (currentQuality != videoQuality) {
            store.dispatch(SourceAction.SetVideoDownloadQuality(sourceId, videoQuality))
            // The store is updated before the event is emitted, so listeners that read the store
            // see the new value.
            eventEmitter.emit(
                SourceEvent.VideoDownloadQualityChanged(currentQuality, videoQuality),
            )
        }
    }

    private fun emitAudioQualityChange(periodId: MediaPeriodId?, format: C0_2?) {
        val currentQuality = store.getState().getAudioDownloadQuality().value
        // Matches by id in the same way as the video path.
        val audioQuality = QualityLookup.getAudioQualities(store.getState(), periodId)
            ?.firstOrNull { it.id == format?.h }

        if (currentQuality != audioQuality) {
            store.dispatch(SourceAction.SetAudioDownloadQuality(sourceId, audioQuality))
            eventEmitter.emit(SourceEvent.AudioDownloadQualityChanged(currentQuality, audioQuality))
        }
    }

    override fun dispose() {
        disposed = true
    }
}
