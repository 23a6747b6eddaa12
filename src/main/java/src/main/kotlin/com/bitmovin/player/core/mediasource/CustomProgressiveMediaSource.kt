/*
 * Builds progressive media sources whose periods are CustomProgressiveMediaPeriod. The nested
 * Factory fills in missing cache key and tag values on the MediaItem and then constructs the
 * source. Later, createPeriod takes a data source for each period, typed as MediaProgressive when
 * the factory supports request types. It attaches the transfer listener and hands everything to
 * the custom period, with this source as its listener.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.upstream.RequestTypeDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * This class extends [ProgressiveMediaSource], overrides the [createPeriod] to return a custom period [CustomProgressiveMediaPeriod]
 * and creates data sources for [HttpRequestType.MediaProgressive] where the data source factory supports request types.
 */
internal class CustomProgressiveMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int,
) : ProgressiveMediaSource(
    mediaItem,
    dataSourceFactory,
    progressiveMediaExtractorFactory,
    drmSessionManager,
    loadableLoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes
) {

    /**
     * Each call builds a new data source and extractor, so periods share no loading state.
     * startPositionUs is not used here.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        // dataSourceFactory is an inherited field, so Kotlin does not smart-cast it after the is
        // check, and the explicit cast is needed.
        val dataSource = if (dataSourceFactory is RequestTypeDataSourceFactory)
            (dataSourceFactory as RequestTypeDataSourceFactory).create(HttpRequestType.MediaProgressive)
        else dataSourceFactory.createDataSource()
        // transferListener stays null until the source is prepared with one. When present, it is
        // added before the data source goes to the period, so every read of this period is
        // reported to it.
        transferListener?.let { dataSource.addTransferListener(it) }
        // Passing this as the listener lets the period report its duration and seekability back to
        // the source, which can then refresh the timeline.
        return CustomProgressiveMediaPeriod(
            localConfiguration.uri,
            dataSource,
            progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId),
            drmSessionManager,
            createDrmEventDispatcher(id),
            loadableLoadErrorHandlingPolicy,
            createEventDispatcher(id),
            this,
            allocator,
            localConfiguration.customCacheKey,
            continueLoadingCheckIntervalBytes,
        )
    }

    /**
     * Only createMediaSource is overridden. The extractor factory, DRM provider, error policy and
     * check interval all come from the fields of ProgressiveMediaSource.Factory.
     */
    class Factory(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource.Factory(dataSourceFactory) {

        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource {
            // The !! throws a NullPointerException when mediaItem.i is null, before any source is
            // built.
            val localConfiguration = mediaItem.i!!

            return mediaItem.buildUpon()
                .apply {
                    // The factory's customCacheKey is applied only when it is non-null and the
                    // item has no key of its own. For example, factory "k" with item null gives
                    // "k", while an item key "x" stays "x".
                    customCacheKey
                        .takeIf { localConfiguration.customCacheKey == null }
                        ?.let { b(it) }
                    // The tag follows the same rule: the factory tag fills only a missing item
                    // tag, and a null factory tag changes nothing.
                    tag
                        .takeIf { localConfiguration.tag == null }
                        ?.let { setTag(it) }
                }
                .build()
                .let {
                    // The DRM session manager is looked up with the original mediaItem, not the
                    // rebuilt one that carries the filled-in defaults.
                    CustomProgressiveMediaSource(
                        it,
                        dataSourceFactory,
                        progressiveMediaExtractorFactory,
                        drmSessionManagerProvider[mediaItem],
                        loadErrorHandlingPolicy,
                        continueLoadingCheckIntervalBytes,
                    )
                }
        }
    }
}
