package com.bitmovin.player.core.exoplayer

import com.google.android.exoplayer2.MediaItem

/**
 * Retrieves the source ID which was attached as tag to the [MediaItem.localConfiguration].
 */
internal val MediaItem.sourceId: String
    get() = localConfiguration?.tag as? String ?: throw NullPointerException(
        "MediaItem has no source ID attached as a tag",
    )
