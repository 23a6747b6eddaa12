/*
 * Creates MediaPeriodHolder instances by asking a MediaSource for a real period and handing that
 * period, its allocator and the callbacks to MediaPeriodHolderBuilder. It also undoes one level of
 * MediaPeriodWrapper, so callers can give a source back the period it created.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.core.upstream.PeriodAllocator
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.z_2

internal object MediaPeriodHolderFactory {

    fun createMediaPeriodHolder(
        mediaSource: MediaSource,
        periodUid: Any,
        onPrepared: (MediaPeriod) -> Unit,
        onContinueLoadingRequested: () -> Unit,
        onTracksSelectedCallback: (Array<z_2?>) -> Unit,
    ): MediaPeriodHolder {
        return buildHolder(
            mediaSource,
            periodUid,
            onPrepared,
            onContinueLoadingRequested,
            onTracksSelectedCallback,
        )
    }

    /**
     * Only one level is removed. A wrapper nested inside a wrapper comes back still wrapped, and a
     * plain period comes back unchanged.
     */
    fun unwrapMediaPeriod(mediaPeriod: MediaPeriod): MediaPeriod {
        return getOriginalPeriod(mediaPeriod)
    }

    // Unwraps a single level of wrapping, if any.
    private fun getOriginalPeriod(originalPeriod: MediaPeriod): MediaPeriod {
        if (originalPeriod !is MediaPeriodWrapper) {
            return originalPeriod
        }

        return originalPeriod.wrappedPeriod
    }

    private fun buildHolder(
        mediaSource: MediaSource,
        periodUid: Any,
        onPrepared: (MediaPeriod) -> Unit,
        onContinueLoadingRequested: () -> Unit,
        onTracksSelectedCallback: (Array<z_2?>) -> Unit,
    ): MediaPeriodHolder {
        // The id carries only the period uid.
        val mediaPeriodId = MediaSource.MediaPeriodId(periodUid)

        // Each holder gets its own new PeriodAllocator, which goes to the builder together with
        // the period.
        val allocator = PeriodAllocator()
        // The start position is fixed at 0 here, whatever position a caller later passes to the
        // holder.
        val mediaPeriod = mediaSource.createPeriod(mediaPeriodId, allocator, 0L)

        return MediaPeriodHolderBuilder.build(
            mediaPeriod,
            allocator,
            mediaPeriodId,
            onPrepared,
            onContinueLoadingRequested,
            onTracksSelectedCallback,
        )
    }

}
