/*
 * Delegates to StreamLinkModule for the stream link data repository and hands it back typed only
 * as Any?.
 */
package nl.telmelia.player.library.di

import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule

object StreamLinkRepositoryProvider : () -> Any? {
    override fun invoke(): Any? {
        return StreamLinkModule.provideStreamLinkDataRepository()
    }
}
