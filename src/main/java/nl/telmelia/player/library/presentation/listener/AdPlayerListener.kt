package nl.telmelia.player.library.presentation.listener

import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.presentation.view.NPOVideoPlayerView

/**
 * The ad events of the player attached to playerView; the view adds it on attachPlayer and
 * removes it on detachPlayer. It overrides none of PlayerListener's empty defaults, so ads change
 * nothing in the view.
 */
internal class AdPlayerListener(
    private val playerView: NPOVideoPlayerView
) : PlayerListener
