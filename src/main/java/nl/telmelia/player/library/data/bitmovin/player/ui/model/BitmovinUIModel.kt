package nl.telmelia.player.library.data.bitmovin.player.ui.model

import nl.telmelia.player.library.domain.player.ui.model.UIModel

/**
 * The Bitmovin web UI: the script and style sheet the player view loads.
 */
data class BitmovinUIModel(
    val playerUiJs: String = "file:///android_asset/bitmovinplayer-ui.js",
    val playerUiCss: String = "file:///android_asset/bitmovinplayer-ui.css",
) : UIModel
