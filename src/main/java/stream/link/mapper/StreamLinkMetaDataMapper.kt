/*
 * Copies a metadata DTO into StreamLinkMetaData, requiring prid and passing the other fields
 * through unchanged. The value is wrapped as success, and a PreviousMapperError thrown in the
 * block becomes a failure carrying its error.
 */
package stream.link.mapper

import nl.telmelia.player.library.data.stream_link.model.StreamLinkMetaDataDTO
import nl.telmelia.player.library.domain.extensions.TResult as MapperResult
import nl.telmelia.player.library.domain.extensions.PreviousMapperError
import nl.telmelia.player.library.domain.extensions.ResultUnwrapper
import nl.telmelia.player.library.domain.stream_link.model.ContentDescription
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkMetaData

internal class StreamLinkMetaDataMapper {
    fun map(dto: StreamLinkMetaDataDTO): MapperResult<StreamLinkMetaData> {
        return try {
            MapperResult.success(
                with(ResultUnwrapper) {
                    StreamLinkMetaData(
                        prid = dto.prid.requireNotNull(),
                        sourceIP = dto.sourceIP,
                        duration = dto.duration,
                        description = dto.description,
                        contentDescription = dto.ageRating?.let {
                            // A content description is built only when an age rating is present,
                            // so a nicam list without a rating is dropped. A missing nicam list
                            // becomes empty: a rating present with nicam null gives an empty nicam
                            // list with that rating.
                            ContentDescription(
                                nicam = dto.nicam ?: listOf(),
                                ageRating = it
                            )
                        },
                        broadcaster = dto.broadcaster,
                        title = dto.title,
                        poster = dto.poster
                    )
                }
            )
        } catch (e: PreviousMapperError) {
            MapperResult.failure(e.error)
        }
    }
}
