/*
 * Passes the PlayerService from the bound binder to a callback and then unbinds through the view
 * model's context, so the binding lasts for just one connection event.
 */
package nl.obleria.npo.presentation.player

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Binds only to hand the PlayerService instance to onConnected once.
 */
class PlayerServiceConnection internal constructor(
    private val onConnected: (PlayerService) -> Unit,
    private val viewModel: PlayerViewModel
) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The cast expects a PlayerService.LocalBinder, and any other binder throws
        // ClassCastException before unbinding.
        onConnected((service as PlayerService.LocalBinder).service)
        viewModel.context.unbindService(this)
    }

    override fun onServiceDisconnected(className: ComponentName) {

    }
}
