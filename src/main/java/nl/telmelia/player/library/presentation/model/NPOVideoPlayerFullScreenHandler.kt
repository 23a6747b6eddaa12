/*
 * Connects the fullscreen callbacks of the Bitmovin PlayerView to an optional
 * NPOFullScreenHandler. attachedToPlayer installs an anonymous FullscreenHandler on the view. Each
 * callback reads npoFullScreenHandler at the moment it fires, so the handler can be set or swapped
 * before or after attaching. detachFromPlayer removes the installed handler from the view.
 */
package nl.telmelia.player.library.presentation.model

import playerapi.PlayerEventSource
import com.bitmovin.player.api.ui.FullscreenHandler
import nl.telmelia.player.library.domain.player.model.NPOFullScreenHandler
import nl.telmelia.player.library.presentation.view.NPOVideoPlayerView
import nl.telmelia.player.library.presentation.bitmovin.updateFullscreenState

internal class NPOVideoPlayerFullScreenHandler(
    private val npoVideoPlayerView: NPOVideoPlayerView,
) {
    var npoFullScreenHandler: NPOFullScreenHandler? = null

    fun attachedToPlayer(npoPlayer: PlayerEventSource) {
        npoVideoPlayerView.playerView.setFullscreenHandler(object : FullscreenHandler {
            override val isFullscreen: Boolean
                get() {
                    // With no handler set, the view is told it is not fullscreen.
                    return npoFullScreenHandler?.isFullscreen ?: false
                }

            override fun onDestroy() {
                npoFullScreenHandler?.onDestroy()
            }

            override fun onFullscreenExitRequested() {
                npoFullScreenHandler?.onFullscreenExitRequested()
                // isFullscreen is read after the handler has run, so the player gets the state the
                // handler settled on. If the handler stays fullscreen on an exit request, true is
                // sent.
                npoPlayer.updateFullscreenState(isFullscreen)
            }

            override fun onFullscreenRequested() {
                npoFullScreenHandler?.onFullscreenRequested()
                npoPlayer.updateFullscreenState(isFullscreen)
            }

            override fun onPause() {
                npoFullScreenHandler?.onPause()
            }

            override fun onResume() {
                npoFullScreenHandler?.onResume()
            }

        })
    }

    fun detachFromPlayer() {
        npoVideoPlayerView.playerView.setFullscreenHandler(null)
    }
}
