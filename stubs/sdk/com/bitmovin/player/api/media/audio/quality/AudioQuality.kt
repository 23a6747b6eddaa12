// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.media.audio.quality.AudioQuality
// (not served by any registry): an audio rendition with the fields the player library maps.
package com.bitmovin.player.api.media.audio.quality

data class AudioQuality(val id: String, val label: String?, val bitrate: Int, val codec: String?)
