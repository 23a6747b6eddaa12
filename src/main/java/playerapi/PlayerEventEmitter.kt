package playerapi

import nl.telmelia.player.library.domain.common.model.PlayerListener

/**
 * Where listeners subscribe to a player's events.
 */
interface PlayerEventEmitter {
    fun addListener(listener: PlayerListener)
    fun removeListener(listener: PlayerListener)
}
