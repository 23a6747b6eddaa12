/*
 * Turns the system's default-network callbacks into network-kind events for its listeners.
 * addListener registers the callback when the first listener arrives, and removeListener
 * unregisters it when the last one leaves. In between, each report goes through dispatch, which
 * drops repeats by comparing against lastEvent.
 */
package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import devicestate.DeviceEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells its listeners which kind of network the device uses whenever it changes. The system
 * callback is registered only while there are listeners.
 */
class NPOConnectivityManager(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val listeners = CopyOnWriteArraySet<NetworkChangeListener>()
    private var lastEvent: DeviceEvent.Network? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // Checked in this order, so a network offering both Wi-Fi and cellular transport
            // counts as Wi-Fi. Any other transport returns without touching lastEvent.
            val event = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> DeviceEvent.Network.SwitchedToWifi
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> DeviceEvent.Network.SwitchedToEthernet
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> DeviceEvent.Network.SwitchedToCellular
                else -> return
            }
            dispatch(event)
        }

        override fun onLost(network: Network) {
            dispatch(DeviceEvent.Network.Disconnected)
        }
    }

    /**
     * Capabilities are reported again and again for the same network; only a change is passed on.
     */
    private fun dispatch(event: DeviceEvent.Network) {
        // E.g. Wi-Fi, Wi-Fi, lost, Wi-Fi passes on three events, because the second Wi-Fi equals
        // lastEvent.
        if (event == lastEvent) return
        lastEvent = event
        listeners.forEach { it.onNetworkChanged(event) }
    }

    @Synchronized
    fun addListener(listener: NetworkChangeListener) {
        // add returns false for a listener already present, so a repeated add never registers the
        // callback twice.
        if (listeners.add(listener) && listeners.size == 1) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
    }

    @Synchronized
    fun removeListener(listener: NetworkChangeListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            // Cleared so the first report after the next registration is passed on even if it
            // matches the last one.
            lastEvent = null
        }
    }
}
