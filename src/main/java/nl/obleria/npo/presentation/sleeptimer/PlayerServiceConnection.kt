/*
 * A one-shot ServiceConnection: once PlayerService binds, it passes the service to the callback
 * and then unbinds itself through the SleepTimerService's context.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import nl.obleria.npo.presentation.player.PlayerService

internal class PlayerServiceConnection(private val callback: (player: PlayerService) -> Unit, private val sleepTimerService: SleepTimerService) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The cast only succeeds for binders returned by PlayerService, so this connection fits
        // binds to that service alone.
        val playerService = (service as PlayerService.LocalBinder).service
        callback.invoke(playerService)

        // Unbind right after the callback has run
        sleepTimerService.context.unbindService(this)
    }

    override fun onServiceDisconnected(arg0: ComponentName) {
        // Not needed
    }
}
