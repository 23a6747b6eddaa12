/*
 * Returns ConnectionModule's connectivity manager on each call, exposed to callers only as Any.
 */
package nl.telmelia.player.library.connectivity

import nl.telmelia.player.library.data.connectivity.ConnectionModule

internal object ConnectivityManagerProvider : () -> Any {
    override fun invoke(): Any = ConnectionModule.provideNPOConnectivityManager()
}
