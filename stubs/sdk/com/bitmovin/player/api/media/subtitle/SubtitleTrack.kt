// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.media.subtitle.SubtitleTrack (not
// served by any registry): a subtitle track with the fields the player library maps.
package com.bitmovin.player.api.media.subtitle

data class SubtitleTrack(val id: String, val label: String?, val language: String?, val url: String? = null)
