package nl.telmelia.player.library.domain.stream_link.model

/**
 * A mapped stream link. [unparsedStreamLinkDTOString] keeps the answer as it came, for the source
 * metadata.
 */
data class StreamLinkResponse(
    val stream: StreamLinkStream,
    val metadata: StreamLinkMetaData,
    val assets: StreamLinkAssets?,
    val unparsedStreamLinkDTOString: String,
)
