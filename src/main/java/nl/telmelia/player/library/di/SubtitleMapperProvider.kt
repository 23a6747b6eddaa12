/*
 * Wraps StreamLinkModule's subtitleMapper in a new StreamLinkAssetsMapper each time it is invoked,
 * so subtitle mapping is what the assets mapper builds on.
 */
package nl.telmelia.player.library.di

import stream.link.mapper.StreamLinkAssetsMapper
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule

internal object SubtitleMapperProvider : () -> StreamLinkAssetsMapper {
    override fun invoke(): StreamLinkAssetsMapper {
        return StreamLinkAssetsMapper(
            StreamLinkModule.subtitleMapper
        )
    }
}
