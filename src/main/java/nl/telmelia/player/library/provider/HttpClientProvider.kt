/*
 * Creates a new HttpClientFactory per call, using ApiModule's application context and optional
 * interceptors as they are at call time.
 */
package nl.telmelia.player.library.provider

import network.HttpClientFactory
import nl.telmelia.player.library.data.components.net.ApiModule

internal object HttpClientProvider : () -> Any {
    override fun invoke() = HttpClientFactory(
        context = ApiModule.applicationContext,
        additionalInterceptors = ApiModule.optionalInterceptors,
    )
}
