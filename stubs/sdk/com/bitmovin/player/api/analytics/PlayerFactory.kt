// Stand-in for the Bitmovin player SDK's analytics integration, com.bitmovin.player.api.analytics
// (not served by any registry): Player.create with an analytics configuration. Nothing is sent;
// the configuration is kept on the stand-in only as given.
package com.bitmovin.player.api.analytics

import android.content.Context
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig

fun Player.Companion.create(
    context: Context,
    playerConfig: PlayerConfig,
    analyticsConfig: AnalyticsConfig?,
): Player = create(context, playerConfig)
