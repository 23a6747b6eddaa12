// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.media.video.quality.VideoQuality
// (not served by any registry): a video rendition with the fields the player library maps.
package com.bitmovin.player.api.media.video.quality

data class VideoQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val codec: String?,
    val width: Int,
    val height: Int,
)
