// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.PlayerConfig and PlaybackConfig
// (the SDK is not served by any registry): only the members the player library sets and reads.
package com.bitmovin.player.api

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.ui.StyleConfig

/**
 * Configuration a [Player] is created with.
 */
data class PlayerConfig(
    var styleConfig: StyleConfig = StyleConfig(),
    var playbackConfig: PlaybackConfig = PlaybackConfig(),
    var remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),
)

/**
 * Playback behaviour; with autoplay a loaded source starts playing by itself.
 */
data class PlaybackConfig(
    var isAutoplayEnabled: Boolean = false,
)
