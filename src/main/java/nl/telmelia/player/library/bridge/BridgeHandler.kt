package nl.telmelia.player.library.bridge

import com.bitmovin.player.ui.CustomMessageHandler
import com.google.gson.Gson

/**
 * The channel between a player view and its web UI: customMessageHandler carries the messages,
 * gson writes their data as JSON.
 */
class BridgeHandler(
    val customMessageHandler: CustomMessageHandler,
    val gson: Gson = Gson(),
)
