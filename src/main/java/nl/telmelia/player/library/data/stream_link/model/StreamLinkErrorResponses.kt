package nl.telmelia.player.library.data.stream_link.model

import com.squareup.moshi.JsonClass

/**
 * An error answer that carries only a message. Read by [StreamLinkErrorMessageResponseJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class StreamLinkErrorMessageResponse(val message: String)

/**
 * An error answer that carries a status and a body. Read by [StreamLinkErrorStatusResponseJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class StreamLinkErrorStatusResponse(val status: Int, val body: String)
