/*
 * Turns stream-link JSON into a StreamLinkResponse. Moshi parses it into a StreamLinkDTO, and the
 * stream, metadata and assets parts go to their own mappers. Their results pass through unwrap and
 * are cast to the domain types. A PreviousMapperError thrown anywhere in the block ends the
 * mapping as a failure carrying that error.
 */
package stream.link.mapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import nl.telmelia.player.library.data.stream_link.model.StreamLinkDTO
import nl.telmelia.player.library.domain.extensions.PreviousMapperError
import nl.telmelia.player.library.domain.extensions.ResultUnwrapper
import nl.telmelia.player.library.domain.extensions.TResult as MapperResult
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkAssets
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkMetaData
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkStream

internal class StreamLinkDtoMapper(
    private val streamLinkStreamMapper: StreamLinkStreamMapper,
    private val streamLinkMetaDataMapper: StreamLinkMetaDataMapper,
    private val streamLinkAssetsMapper: StreamLinkAssetsMapper,
    moshi: Moshi,
) {
    /**
     * Built once per mapper and reused for every call to map.
     */
    private val adapter: JsonAdapter<StreamLinkDTO> = moshi.adapter(StreamLinkDTO::class.java)

    /**
     * Parses a stream-link answer and maps its parts; stream and metadata are required, assets
     * are optional. The answer is kept as text in the result.
     */
    fun map(json: String): MapperResult<StreamLinkResponse> {
        return try {
            MapperResult.success(
                with(ResultUnwrapper) {
                    // Moshi returns null when the JSON is the literal null and throws its own
                    // exception on malformed input; that exception is not a PreviousMapperError,
                    // so it leaves this method uncaught.
                    val dto = adapter.fromJson(json).requireNotNull()
                    StreamLinkResponse(
                        stream = unwrap(streamLinkStreamMapper.map(dto.stream.requireNotNull())) as StreamLinkStream,
                        metadata = unwrap(streamLinkMetaDataMapper.map(dto.metadata.requireNotNull())) as StreamLinkMetaData,
                        assets = dto.assets?.let { unwrap(streamLinkAssetsMapper.map(it)) as StreamLinkAssets },
                        unparsedStreamLinkDTOString = json,
                    )
                }
            )
        } catch (e: PreviousMapperError) {
            MapperResult.failure(e.error)
        }
    }
}
