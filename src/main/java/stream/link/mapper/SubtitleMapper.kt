package stream.link.mapper

import nl.telmelia.player.library.data.stream_link.model.StreamLinkSubtitleDTO
import nl.telmelia.player.library.domain.extensions.TResult as MapperResult
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkSubtitle

internal class SubtitleMapper {
    /**
     * Subtitles without a location are left out; no subtitles at all gives an empty list.
     */
    fun map(dtos: List<StreamLinkSubtitleDTO>?): MapperResult<List<StreamLinkSubtitle>> =
        MapperResult.success(
            dtos.orEmpty().mapNotNull { dto ->
                dto.location?.takeIf { it.isNotBlank() }?.let {
                    StreamLinkSubtitle(url = it, language = dto.iso, label = dto.label)
                }
            }
        )
}
