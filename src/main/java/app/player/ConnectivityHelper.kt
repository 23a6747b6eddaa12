package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import nl.obleria.npo.domain.model.ConnectivityState

/**
 * Whether the device is online, now and as it changes.
 */
class ConnectivityHelper @Inject constructor(@ApplicationContext context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    private fun capabilities() = connectivityManager?.run { getNetworkCapabilities(activeNetwork) }

    fun isConnected(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isOnMobileData(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    /**
     * The state now, then each change of the default network.
     */
    fun observeConnectivity(): Flow<ConnectivityState> = callbackFlow {
        fun send() = trySend(if (isConnected()) ConnectivityState.CONNECTED else ConnectivityState.DISCONNECTED)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { send() }
            override fun onLost(network: Network) { send() }
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) { send() }
        }
        send()
        connectivityManager?.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager?.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
