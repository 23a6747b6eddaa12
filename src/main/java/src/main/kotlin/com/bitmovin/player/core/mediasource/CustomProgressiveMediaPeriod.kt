/*
 * Lets some progressive load errors skip the default retry handling. The constructor passes every
 * argument unchanged to ProgressiveMediaPeriod, and only the load error callback is overridden, so
 * extraction, buffering and track handling stay with the superclass.
 */
package com.bitmovin.player.core.mediasource

import android.net.Uri
import com.bitmovin.player.core.util.ExceptionUtil
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

/**
 * This class extends [ProgressiveMediaPeriod] and returns [Loader.e] for load errors matched by
 * [ExceptionUtil.isCausedByNonRetryableError] instead of the default error handling.
 */
internal class CustomProgressiveMediaPeriod(
    uri: Uri,
    dataSource: DataSource,
    progressiveMediaExtractor: ProgressiveMediaExtractor,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    listener: ProgressiveMediaPeriod.Listener,
    allocator: Allocator,
    customCacheKey: String?,
    continueLoadingCheckIntervalBytes: Int,
) : ProgressiveMediaPeriod(
    uri,
    dataSource,
    progressiveMediaExtractor,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    listener,
    allocator,
    customCacheKey,
    continueLoadingCheckIntervalBytes
) {

    /**
     * The Loader calls this for each failed load of the extracting loadable. errorCount counts the
     * failures of this load so far.
     */
    override fun onLoadError(
        loadable: ProgressiveMediaPeriod.ExtractingLoadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        // The check runs before the superclass is asked, so a matching error never reaches
        // loadErrorHandlingPolicy and is not given a retry delay. For example, an IOException with
        // a matching cause returns at once with Loader.e.
        return if (ExceptionUtil.isCausedByNonRetryableError(error)) {
            Loader.e
        } else {
            // Any other error keeps the superclass behaviour, which asks loadErrorHandlingPolicy
            // whether and when to retry.
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
    }

}
