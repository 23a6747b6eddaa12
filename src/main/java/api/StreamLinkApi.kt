package api

import nl.telmelia.player.library.data.stream_link.model.StreamInfoRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The stream-link service: a stream token in, the stream's address, DRM token and metadata out.
 * The answer is kept as text, because the library stores it with the source.
 */
internal interface StreamLinkApi {

    @POST("stream-link")
    suspend fun getStreamLink(
        @Header("Authorization") jwt: String,
        @Body request: StreamInfoRequest,
    ): Response<ResponseBody>
}
