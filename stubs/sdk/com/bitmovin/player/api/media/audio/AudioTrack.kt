// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.media.audio.AudioTrack (not served
// by any registry): an audio track with the fields the player library maps.
package com.bitmovin.player.api.media.audio

data class AudioTrack(val id: String, val label: String?, val language: String?, val isDefault: Boolean = false)
