/*
 * Delegates to StreamLinkModule for the stream link API and hands it back typed only as Any?.
 */
package nl.telmelia.player.library.di

import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule

object StreamLinkApiProvider : () -> Any? {
    override fun invoke(): Any? {
        return StreamLinkModule.provideStreamLinkApi()
    }
}
