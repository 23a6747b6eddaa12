/*
 * Maps a stream DTO into StreamLinkStream. The URL must be non-blank, a missing DRM expiry is
 * filled in when a token exists, the profile goes through StreamProfileMapper and the AV type
 * string becomes AVType. The value is wrapped as success, and a PreviousMapperError thrown in the
 * block becomes a failure.
 */
package stream.link.mapper

import clock.TimeProvider2
import nl.telmelia.player.library.data.stream_link.model.StreamLinkStreamDTO
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.extensions.TResult as MapperResult
import nl.telmelia.player.library.domain.extensions.PreviousMapperError
import nl.telmelia.player.library.domain.extensions.ResultUnwrapper
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkStream
import profile.StreamProfileMapper

internal class StreamLinkStreamMapper {
    fun map(dto: StreamLinkStreamDTO): MapperResult<StreamLinkStream> {
        return try {
            MapperResult.success(
                with(ResultUnwrapper) {
                    // avType matches only the four lowercase strings listed below; any other value
                    // or null gives null.
                    StreamLinkStream(
                        url = dto.streamURL.requireNotBlank(),
                        drmToken = dto.drmToken,
                        drmExpirationInSeconds = (dto.drmExpirationInSeconds ?: run {
                            // a token without expiry is taken to expire 60 seconds from now, less 2 seconds
                            if (dto.drmToken != null) {
                                // Example: if currentTimeSeconds() returns 1000, the expiry is
                                // 1058. A DTO expiry, when present, is used unchanged.
                                TimeProvider2.currentTimeSeconds() + 60 - 2
                            } else {
                                // No token and no expiry leaves the expiry null.
                                null
                            }
                        }),
                        profileType = StreamProfileMapper.map(dto.streamProfile),
                        isLiveStream = dto.isLiveStream,
                        hasDvrWindow = dto.hasDvrWindow,
                        avType = when (dto.avType) {
                            "audio", "aod" -> AVType.AUDIO
                            "video", "vod" -> AVType.VIDEO
                            else -> null
                        }
                    )
                }
            )
        } catch (e: PreviousMapperError) {
            MapperResult.failure(e.error)
        }
    }
}
