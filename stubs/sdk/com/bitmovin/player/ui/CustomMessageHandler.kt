// Stand-in for the Bitmovin player SDK's com.bitmovin.player.ui.CustomMessageHandler (not served
// by any registry): the two-way channel between the app and the player's web UI. There is no web
// UI here, so a message sent reaches nobody and the UI never calls the JavaScript interface.
package com.bitmovin.player.ui

class CustomMessageHandler(
    /**
     * The object whose methods the web UI calls.
     */
    val javascriptInterface: Any,
) {
    /**
     * Sends message with its (usually JSON) data to the web UI.
     */
    fun sendMessage(message: String, data: String?) {}
}
