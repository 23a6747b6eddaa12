package app.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the action given to [onRetry] on the main thread when the network comes back after being
 * lost, while the fragment is started; a later onRetry replaces the action.
 */
class RetryHelper(private val fragment: Fragment) : DefaultLifecycleObserver {
    private var action: (() -> Unit)? = null
    private var lost = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The callback also reports the network there is when it is registered: only a
            // network that follows a loss is a return.
            if (lost) {
                lost = false
                mainHandler.post { action?.invoke() }
            }
        }

        override fun onLost(network: Network) {
            lost = true
        }
    }

    init {
        fragment.lifecycle.addObserver(this)
    }

    fun onRetry(action: () -> Unit) {
        this.action = action
    }

    override fun onStart(owner: LifecycleOwner) {
        connectivityManager()?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        connectivityManager()?.unregisterNetworkCallback(networkCallback)
        lost = false
    }

    private fun connectivityManager() =
        fragment.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}
