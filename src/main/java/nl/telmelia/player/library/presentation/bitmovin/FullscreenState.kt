package nl.telmelia.player.library.presentation.bitmovin

import playerapi.PlayerEventSource

/**
 * Tells the player's listeners that its view entered or left full screen, at the current
 * position; a player that is not an NPOPlayerBitmovin has no listeners to tell.
 */
internal fun PlayerEventSource.updateFullscreenState(isFullscreen: Boolean) {
    (this as? NPOPlayerBitmovin)?.notifyFullscreen(isFullscreen)
}
