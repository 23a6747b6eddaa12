/*
 * Assembles a new StreamLinkDtoMapper on each call from the stream, metadata and assets mappers
 * exposed by StreamLinkModule, plus ApiModule's Moshi instance.
 */
package nl.telmelia.player.library.di

import stream.link.mapper.StreamLinkDtoMapper
import nl.telmelia.player.library.data.components.net.ApiModule
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule

internal object StreamLinkMapperProvider : () -> StreamLinkDtoMapper {
    override fun invoke(): StreamLinkDtoMapper {
        // The arguments are positional, so their order must stay stream, metadata, assets, then
        // Moshi.
        return StreamLinkDtoMapper(
            StreamLinkModule.streamLinkStreamMapper,
            StreamLinkModule.streamLinkMetaDataMapper,
            StreamLinkModule.streamLinkAssetsMapper,
            ApiModule.moshi
        )
    }
}
