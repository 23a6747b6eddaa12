/*
 * Callback that NPOConnectivityManager invokes with each changed network kind.
 */
package device

import devicestate.DeviceEvent

fun interface NetworkChangeListener {
    fun onNetworkChanged(event: DeviceEvent.Network)
}
