package adplayer

import bitmovinsupport.BitmovinEventEmitter
import com.bitmovin.player.api.Player

/**
 * What an ad manager plays ads through: the content player, the hub whose listeners hear of the
 * ads, and whether the player shows its own UI.
 */
class PlayerAdapter(
    val player: Player,
    val eventEmitter: BitmovinEventEmitter,
    val isUiEnabled: Boolean,
)
