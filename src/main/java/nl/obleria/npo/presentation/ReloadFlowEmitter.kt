package nl.obleria.npo.presentation

import nl.obleria.npo.presentation.player.PlayerService

class ReloadFlowEmitter(val binder: PlayerService.LocalBinder) {
    suspend fun emitReload(): Unit {
        // Sends false on the service's reloadFlow; the call may suspend.
        binder.service.reloadFlow.emit(false)
    }
}
