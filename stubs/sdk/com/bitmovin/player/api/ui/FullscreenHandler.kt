// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.ui.FullscreenHandler (not served
// by any registry): the app's hook that a PlayerView calls to enter and leave full screen.
package com.bitmovin.player.api.ui

interface FullscreenHandler {
    val isFullscreen: Boolean
    fun onFullscreenRequested()
    fun onFullscreenExitRequested()
    fun onResume()
    fun onPause()
    fun onDestroy()
}
