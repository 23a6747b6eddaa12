package nl.telmelia.player.library.presentation.listener

import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.presentation.view.NPOVideoPlayerView

/**
 * The stream-link (source) events of the player attached to playerView; the view adds it on
 * attachPlayer and removes it on detachPlayer. It overrides none of PlayerListener's empty
 * defaults, so a new stream link changes nothing in the view.
 */
internal class StreamLinkPlayerListener(
    private val playerView: NPOVideoPlayerView
) : PlayerListener
