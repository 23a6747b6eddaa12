/*
 * Builds a new StreamLinkErrorAdapters on each call, passing it the Moshi instance held by
 * ApiModule so error adapters share that JSON setup.
 */
package nl.telmelia.player.library.di

import stream.link.mapper.StreamLinkErrorAdapters
import nl.telmelia.player.library.data.components.net.ApiModule

internal object MoshiProvider : () -> StreamLinkErrorAdapters {
    override fun invoke(): StreamLinkErrorAdapters {
        return StreamLinkErrorAdapters(
            ApiModule.moshi
        )
    }
}
