/*
 * Supplies a newly constructed StreamLinkMetaDataMapper each time the provider function is
 * invoked.
 */
package nl.telmelia.player.library.di

import stream.link.mapper.StreamLinkMetaDataMapper

internal object DefaultMapperProvider : () -> StreamLinkMetaDataMapper {
    override fun invoke(): StreamLinkMetaDataMapper {
        return StreamLinkMetaDataMapper()
    }
}
