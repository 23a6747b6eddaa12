// Stand-in for the Bitmovin player SDK's com.bitmovin.player.SubtitleView (not served by any
// registry): a view that shows the subtitles of its player. Nothing is decoded, so there are none
// to show; it keeps the player it is given.
package com.bitmovin.player

import android.content.Context
import android.view.View
import com.bitmovin.player.api.Player

class SubtitleView(context: Context) : View(context) {

    private var player: Player? = null

    fun setPlayer(player: Player?) {
        this.player = player
    }
}
