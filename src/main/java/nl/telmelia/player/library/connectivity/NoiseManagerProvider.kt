/*
 * Returns ConnectionModule's noise manager on each call, exposed to callers only as Any.
 */
package nl.telmelia.player.library.connectivity

import nl.telmelia.player.library.data.connectivity.ConnectionModule

internal object NoiseManagerProvider : () -> Any {
    override fun invoke(): Any = ConnectionModule.provideNoiseManager()
}
