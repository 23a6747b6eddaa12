/*
 * Keeps a StateFlow that reads connected or disconnected. It is seeded from the active network at
 * construction and then updated by a default-network callback that init registers. The three flow
 * getters all return that same flow, and isConnected reads its current value. isOnMobileData asks
 * ConnectivityManager directly instead of using the flow.
 */
package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import nl.obleria.npo.domain.model.ConnectivityState
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Follows the device's default network from construction until [stopMonitoring].
 */
@Singleton
class ConnectivityHelper @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val connectivityState = MutableStateFlow(
        if (connectivityManager.activeNetwork != null) ConnectivityState.CONNECTED else ConnectivityState.DISCONNECTED
    )

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // A StateFlow drops equal values, so a second onAvailable while already CONNECTED
            // emits nothing to collectors.
            connectivityState.value = ConnectivityState.CONNECTED
        }

        override fun onLost(network: Network) {
            connectivityState.value = ConnectivityState.DISCONNECTED
        }
    }

    /**
     * Property initializers run in declaration order, so the seed value and networkCallback exist
     * before this registration.
     */
    init {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    fun observeConnectivity(): Flow<ConnectivityState> = connectivityState

    fun connectivityFlow(): Flow<ConnectivityState> = connectivityState

    fun isConnected(): Boolean = connectivityState.value == ConnectivityState.CONNECTED

    fun getConnectivityFlow(): Flow<ConnectivityState> = connectivityState

    fun isOnline(): Boolean = isConnected()

    /**
     * Reads the current network on each call; a null capabilities result gives false through ==
     * true.
     */
    fun isOnMobileData(): Boolean = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    /**
     * After this the state keeps its last value. The platform throws IllegalArgumentException for
     * a callback that is not registered, so call this once.
     */
    fun stopMonitoring() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
