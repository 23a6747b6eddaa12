/*
 * Sits between the player and an inner MediaSource, putting PeriodManager on the period path and
 * MediaSourceStateListener on the lifecycle path. prepareSource must run first, because it stores
 * internalCaller. releaseSource, enable and disable then pass internalCaller to the inner source
 * instead of the caller they receive. Each timeline refresh goes to periodManager first, then the
 * listener, then the player's caller, with the wrapper named as the source.
 */
package com.bitmovin.player.core.mediasource

import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Wraps a MediaSource so its periods are created and released through periodManager, and its
 * prepare, refresh and release steps are reported to mediaSourceListener. Every other call goes
 * straight to mediaSource; enable and disable name the caller it was prepared with.
 */
internal class MediaSourceWrapper(
    private val mediaSource: MediaSource,
    private val periodManager: PeriodManager,
    private val mediaSourceListener: MediaSourceStateListener,
) : MediaSource {

    /**
     * Because this is lateinit, calling releaseSource, enable or disable before prepareSource
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var internalCaller: MediaSource.MediaSourceCaller

    /**
     * The inner source argument is ignored, and the wrapper reports itself as the source.
     */
    private fun onSourceInfoRefreshed(caller: MediaSource.MediaSourceCaller, source: MediaSource, timeline: Timeline) {
        // periodManager sees the timeline before anyone else, so it may start preparing the first
        // period before the listener or the player reacts.
        periodManager.setTimeline(timeline)
        mediaSourceListener.onSourceInfoRefreshed(this, timeline)
        caller.onSourceInfoRefreshed(this, timeline)
    }

    /**
     * periodManager hands the unwrapped period back to the inner source and drops its holder.
     */
    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        periodManager.releasePeriod(mediaPeriod)
    }

    override fun releaseSource(caller: MediaSource.MediaSourceCaller) {
        mediaSource.releaseSource(internalCaller)
        mediaSourceListener.onMediaSourceReleased(this)
    }

    override fun prepareSource(
        caller: MediaSource.MediaSourceCaller,
        mediaTransferListener: TransferListener?,
        playerId: PlayerId,
    ) {
        // The lambda captures this prepare call's caller, so refreshes from the inner source reach
        // that caller through the wrapper.
        internalCaller = MediaSource.MediaSourceCaller { source, timeline -> onSourceInfoRefreshed(caller, source, timeline) }
        mediaSource.prepareSource(internalCaller, mediaTransferListener, playerId)
        // The listener is told only after the inner prepareSource returns. If the inner source
        // reports a timeline synchronously, onSourceInfoRefreshed reaches the listener before
        // onMediaSourcePrepared.
        mediaSourceListener.onMediaSourcePrepared(this)
    }

    /**
     * The allocator and start position go to the holder's prepare. Repeated calls with the same
     * period uid return the same holder until that period is released.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriodHolder {
        periodManager.preparePeriod(id, allocator, startPositionUs)
        // getHolder finds the holder that preparePeriod just stored, so the prepared holder is the
        // one returned.
        return periodManager.getHolder(id)
    }

    override fun addDrmEventListener(handler: Handler, eventListener: DrmSessionEventListener) {
        mediaSource.addDrmEventListener(handler, eventListener)
    }

    override fun addEventListener(handler: Handler, eventListener: MediaSourceEventListener) {
        mediaSource.addEventListener(handler, eventListener)
    }

    override fun disable(caller: MediaSource.MediaSourceCaller) {
        mediaSource.disable(internalCaller)
    }

    override fun enable(caller: MediaSource.MediaSourceCaller) {
        mediaSource.enable(internalCaller)
    }

    override fun getMediaItem(): MediaItem {
        return mediaSource.mediaItem
    }

    override fun maybeThrowSourceInfoRefreshError() {
        mediaSource.maybeThrowSourceInfoRefreshError()
    }

    override fun removeDrmEventListener(eventListener: DrmSessionEventListener) {
        mediaSource.removeDrmEventListener(eventListener)
    }

    override fun removeEventListener(eventListener: MediaSourceEventListener) {
        mediaSource.removeEventListener(eventListener)
    }

}
