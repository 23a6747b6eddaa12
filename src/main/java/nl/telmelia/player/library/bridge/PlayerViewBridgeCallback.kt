package nl.telmelia.player.library.bridge

import nl.telmelia.player.library.presentation.view.NPOVideoPlayerView

/**
 * The JavaScript interface the web UI of playerView calls; it is the receiving end of the bridge
 * NPOPlayerLibrary.createBridgeHandler builds for that view.
 */
class PlayerViewBridgeCallback(
    val playerView: NPOVideoPlayerView
)
