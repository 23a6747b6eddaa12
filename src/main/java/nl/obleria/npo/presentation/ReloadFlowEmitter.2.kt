package nl.obleria.npo.presentation

import kotlinx.coroutines.CoroutineScope
import nl.obleria.npo.presentation.player.PlayerService

internal class ReloadFlowEmitter(private val binder: PlayerService.LocalBinder): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Only the value true is ever sent on reloadFlow from here.
        binder.service.reloadFlow.emit(value = true)
    }
}
