/*
 * Builds StreamLinkAssets from its DTO, copying the scrubbing thumbnail and preroll fields as they
 * are and sending the subtitles through SubtitleMapper. A subtitle failure does not fail the
 * assets. The value is wrapped as success. A PreviousMapperError thrown inside the ResultUnwrapper
 * block turns into a failure carrying its error, while other exceptions leave the method.
 */
package stream.link.mapper

import nl.telmelia.player.library.data.stream_link.model.StreamLinkAssetsDTO
import nl.telmelia.player.library.domain.extensions.TResult as MapperResult
import nl.telmelia.player.library.domain.extensions.PreviousMapperError
import nl.telmelia.player.library.domain.extensions.ResultUnwrapper
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkAssets

internal class StreamLinkAssetsMapper(
    private val subtitleMapper: SubtitleMapper,
) {
    fun map(dto: StreamLinkAssetsDTO): MapperResult<StreamLinkAssets> {
        return try {
            MapperResult.success(
                with(ResultUnwrapper) {
                    // subtitles that fail to map are left out
                    val subtitles = when (val result = subtitleMapper.map(dto.subtitles)) {
                        is MapperResult.Failure -> emptyList()
                        is MapperResult.Success -> result.value
                    }
                    StreamLinkAssets(
                        subtitles = subtitles,
                        scrubbingPreviewUrl = dto.scrubbingThumbnail,
                        prerollURL = dto.preroll
                    )
                }
            )
        } catch (e: PreviousMapperError) {
            MapperResult.failure(e.error)
        }
    }
}
