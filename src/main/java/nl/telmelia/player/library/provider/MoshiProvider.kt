/*
 * Returns the Moshi instance from ApiModule each time it is invoked.
 */
package nl.telmelia.player.library.provider

import nl.telmelia.player.library.data.components.net.ApiModule

internal object MoshiProvider : () -> Any {
    override fun invoke(): Any = ApiModule.provideMoshi()
}
