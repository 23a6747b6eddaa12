package stream.link.mapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import nl.telmelia.player.library.data.stream_link.model.StreamLinkDTO

internal class StreamLinkDtoMapper(
    private val streamLinkStreamMapper: StreamLinkStreamMapper,
    private val streamLinkMetaDataMapper: StreamLinkMetaDataMapper,
    private val streamLinkAssetsMapper: StreamLinkAssetsMapper,
    moshi: Moshi,
) {
    /**
     * Built once for each mapper instance rather than for each response.
     */
    private val adapter: JsonAdapter<StreamLinkDTO> = moshi.adapter(StreamLinkDTO::class.java)
}
