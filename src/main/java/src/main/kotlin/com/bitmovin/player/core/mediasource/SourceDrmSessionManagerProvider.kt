/*
 * Adds a source-wide DrmSessionManager getter to MediaItemDrmProvider and declares its per-item
 * get with a DrmSessionManager result.
 */
package com.bitmovin.player.core.mediasource

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import drm.MediaItemDrmProvider

internal interface SourceDrmSessionManagerProvider : MediaItemDrmProvider {
    fun getDrmSessionManager(): DrmSessionManager
    override fun get(mediaItem: MediaItem): DrmSessionManager
}
