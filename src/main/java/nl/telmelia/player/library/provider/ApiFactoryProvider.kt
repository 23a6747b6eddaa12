/*
 * Returns the API factory from ApiModule each time it is invoked.
 */
package nl.telmelia.player.library.provider

import nl.telmelia.player.library.data.components.net.ApiModule

internal object ApiFactoryProvider : () -> Any {
    override fun invoke() = ApiModule.provideApiFactory()
}
