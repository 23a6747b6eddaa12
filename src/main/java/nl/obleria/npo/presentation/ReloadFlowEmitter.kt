/*
 * Pushes reload signals into the bound player service's reloadFlow.
 */
package nl.obleria.npo.presentation

import kotlinx.coroutines.CoroutineScope
import nl.obleria.npo.presentation.player.PlayerService

class ReloadFlowEmitter(val binder: PlayerService.LocalBinder) : suspend (CoroutineScope) -> Unit {
    /**
     * Emits false; invoke does not use this.
     */
    suspend fun emitReload(): Unit {
        binder.service.reloadFlow.emit(false)
    }

    /**
     * Emits true; the scope is unused.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        binder.service.reloadFlow.emit(value = true)
    }
}
