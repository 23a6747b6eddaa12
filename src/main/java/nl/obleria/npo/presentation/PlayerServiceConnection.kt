/*
 * Binds to the player service once: on connection it hands the local binder to the callback and
 * then unbinds.
 */
package nl.obleria.npo.presentation

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import nl.obleria.npo.presentation.player.PlayerService

@Suppress("MemberVisibilityCanBePrivate")
class PlayerServiceConnection(private val callback: (PlayerService.LocalBinder) -> Unit,
                              val activity: MainActivity) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The binder must be a PlayerService.LocalBinder, or the cast fails.
        callback(service as PlayerService.LocalBinder)
        // Unbinding right after the callback keeps the connection single-use.
        activity.unbindService(this)
    }
    override fun onServiceDisconnected(arg: ComponentName) {}
}
