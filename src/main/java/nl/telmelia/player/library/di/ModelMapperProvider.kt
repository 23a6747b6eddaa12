/*
 * Supplies a new StreamLinkStreamMapper on every invocation, built with no arguments and no
 * caching.
 */
package nl.telmelia.player.library.di

import stream.link.mapper.StreamLinkStreamMapper

internal object ModelMapperProvider : () -> StreamLinkStreamMapper {
    override fun invoke(): StreamLinkStreamMapper {
        return StreamLinkStreamMapper()
    }
}
