// Stand-in for the Bitmovin player SDK's com.bitmovin.player.PlayerView (not served by any
// registry): the view a player's video is shown in. It draws nothing; it keeps the player it shows,
// the fullscreen handler it asks to enter and leave full screen, and the web UI's message handler.
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.ui.CustomMessageHandler

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The player whose video this view shows; null shows nothing.
     */
    private var player: Player? = null

    private var fullscreenHandler: FullscreenHandler? = null
    private var customMessageHandler: CustomMessageHandler? = null

    /**
     * True while the view is in full screen, as its fullscreen handler reports it.
     */
    val isFullscreen: Boolean
        get() = fullscreenHandler?.isFullscreen ?: false

    fun getPlayer(): Player? = player

    fun setPlayer(player: Player?) {
        this.player = player
    }

    fun setFullscreenHandler(fullscreenHandler: FullscreenHandler?) {
        this.fullscreenHandler = fullscreenHandler
    }

    fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        this.customMessageHandler = customMessageHandler
    }

    /**
     * Asks the fullscreen handler to enter full screen; without a handler nothing happens.
     */
    fun enterFullscreen() {
        fullscreenHandler?.onFullscreenRequested()
    }

    /**
     * Asks the fullscreen handler to leave full screen; without a handler nothing happens.
     */
    fun exitFullscreen() {
        fullscreenHandler?.onFullscreenExitRequested()
    }

    fun onStart() {}

    fun onResume() {
        fullscreenHandler?.onResume()
    }

    fun onPause() {
        fullscreenHandler?.onPause()
    }

    fun onStop() {}

    fun onDestroy() {
        fullscreenHandler?.onDestroy()
        player = null
    }
}
