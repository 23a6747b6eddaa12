/*
 * Creates both adapters once, at construction, and exposes them as read-only properties, so
 * callers can parse the message-style and status-style error bodies without rebuilding adapters.
 */
package stream.link.mapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import nl.telmelia.player.library.data.stream_link.model.StreamLinkErrorMessageResponse
import nl.telmelia.player.library.data.stream_link.model.StreamLinkErrorStatusResponse

/**
 * Moshi adapters for the error responses of a stream link.
 */
internal class StreamLinkErrorAdapters(moshi: Moshi) {
    val messageAdapter: JsonAdapter<StreamLinkErrorMessageResponse>
    val statusAdapter: JsonAdapter<StreamLinkErrorStatusResponse>

    init {
        messageAdapter = moshi.adapter(StreamLinkErrorMessageResponse::class.java)
        statusAdapter = moshi.adapter(StreamLinkErrorStatusResponse::class.java)
    }
}
