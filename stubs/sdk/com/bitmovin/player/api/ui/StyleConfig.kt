// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.ui.StyleConfig (not served by any
// registry): whether the web UI is shown and which UI script and styles it would load.
package com.bitmovin.player.api.ui

data class StyleConfig(
    var isUiEnabled: Boolean = true,
) {
    var playerUiJs: String? = null
    var playerUiCss: String? = null
    var supplementalPlayerUiCss: String? = null
}
