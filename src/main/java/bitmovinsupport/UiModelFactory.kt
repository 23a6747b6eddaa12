package bitmovinsupport

import nl.telmelia.player.library.data.bitmovin.player.ui.model.BitmovinUIModel

/**
 * Reads the UI assets of a Bitmovin UI model for the player's style config.
 */
internal object UiModelFactory {

    fun getPlayerUiJs(model: BitmovinUIModel): String = model.playerUiJs

    fun getPlayerUiCss(model: BitmovinUIModel): String = model.playerUiCss
}
