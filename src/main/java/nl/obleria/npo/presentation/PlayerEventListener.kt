/*
 * Reacts to player service event strings by unloading or reloading the live player.
 */
package nl.obleria.npo.presentation

import kotlinx.coroutines.flow.FlowCollector

class PlayerEventListener(val activity: MainActivity) : FlowCollector<Any?> {
    suspend fun handlePlayerEvent(event: String): Unit {
        // Any other string is ignored; non-string values fail the cast in emit.
        if (event == "playerservice_unload_player") activity.unloadPlayer()
        else if (event == "playerservice_reload_player") activity.reloadLivePlayer()
    }

    override suspend fun emit(value: Any?) {
        handlePlayerEvent(value as String)
    }
}
