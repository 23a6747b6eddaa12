/*
 * Replaces the period type of ExoPlayer's single-sample source so that subtitle samples are loaded
 * by a SubtitleMediaPeriod. The nested Factory builds this subclass from the base factory's
 * settings. Each call to createPeriod gives the new period the source's own data spec, data source
 * factory, transfer listener, format, duration and error handling.
 */
package com.bitmovin.player.core.exoplayer

import com.bitmovin.player.core.mediasource.SubtitleMediaPeriod
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.J0_2
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

internal class SubtitleMediaSource(
    trackId: String?,
    subtitle: J0_2.l_2,
    dataSourceFactory: DataSource.Factory,
    durationUs: Long,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream: Boolean,
    tag: Any?
) : SingleSampleMediaSource(trackId, subtitle, dataSourceFactory, durationUs, loadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream, tag) {
    /**
     * Exposes the parent's format through a public read-only property.
     */
    val format: Format
        get() = super.format

    /**
     * The allocator and start position are not passed on. The period is built only from
     * source-level state plus an event dispatcher bound to this period id.
     */
    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): SubtitleMediaPeriod {
        return SubtitleMediaPeriod(
            dataSpec,
            dataSourceFactory,
            transferListener,
            super.format,
            durationUs,
            loadErrorHandlingPolicy,
            createEventDispatcher(id),
            treatLoadErrorsAsEndOfStream
        )
    }

    class Factory(dataSourceFactory: DataSource.Factory) : SingleSampleMediaSource.Factory(dataSourceFactory) {
        override fun createMediaSource(subtitle: J0_2.l_2, durationUs: Long): SubtitleMediaSource {
            return SubtitleMediaSource(
                trackId,
                subtitle,
                dataSourceFactory,
                durationUs,
                loadErrorHandlingPolicy,
                treatLoadErrorsAsEndOfStream,
                tag
            )
        }
    }
}
