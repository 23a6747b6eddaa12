// Stand-in for the Bitmovin player SDK's cast configuration, com.bitmovin.player.api.casting
// (not served by any registry): RemoteControlConfig, GoogleCastMediaInfoConfig, GoogleCastMediaType.
package com.bitmovin.player.api.casting

import com.bitmovin.player.api.source.SourceConfig

/**
 * Whether a player may cast, and the media info sent to the receiver for a source.
 */
class RemoteControlConfig {
    var isCastEnabled: Boolean = true
    var onConfigureMediaInfo: ((SourceConfig) -> GoogleCastMediaInfoConfig)? = null
}

/**
 * Media info of a cast source.
 */
data class GoogleCastMediaInfoConfig(val mediaType: GoogleCastMediaType = GoogleCastMediaType.Generic)

enum class GoogleCastMediaType { Generic, Movie, TvShow, MusicTrack }
