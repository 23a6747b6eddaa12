/*
 * Fetches a stream link and returns a TResult instead of throwing for the failures it expects. An
 * IOException from the call becomes a StreamLinkException with no status. responseMapper turns the
 * API response into success or failure. A success is mapped by StreamLinkDtoMapper, whose result
 * is returned as is. A failure is turned into a StreamLinkException carrying the HTTP status when
 * there is one and a message read from the error body. Exceptions of other types are not caught
 * here.
 */
package data

import api.StreamLinkApi
import domain.StreamLinkRepository
import java.io.IOException
import nl.telmelia.player.library.data.components.net.ResponseMapper
import nl.telmelia.player.library.data.stream_link.model.StreamInfoRequest
import nl.telmelia.player.library.domain.common.model.JWTString
import nl.telmelia.player.library.domain.exception.NPOPlayerException
import nl.telmelia.player.library.domain.extensions.TResult
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse
import retrofit2.HttpException
import stream.link.mapper.StreamLinkDtoMapper
import stream.link.mapper.StreamLinkErrorAdapters

internal class StreamLinkDataRepository(
    private val responseMapper: ResponseMapper,
    private val streamLinkApi: StreamLinkApi,
    private val streamLinkMapper: StreamLinkDtoMapper,
    private val errorAdapters: StreamLinkErrorAdapters,
) : StreamLinkRepository {

    override suspend fun getStreamLink(
        jwt: JWTString,
        request: StreamInfoRequest,
    ): TResult<StreamLinkResponse> {
        val body = try {
            responseMapper.map(streamLinkApi.getStreamLink(jwt.value, request))
        } catch (e: IOException) {
            // A network failure has no HTTP status, so the code is null.
            return TResult.failure(NPOPlayerException.StreamLinkException(null, e.message, e))
        }
        return when (body) {
            is TResult.Success -> streamLinkMapper.map(body.value)
            is TResult.Failure -> TResult.failure(body.exception.toStreamLinkException())
        }
    }

    /**
     * An HTTP error keeps its status; its message is read from either error shape the service
     * sends, or is the raw error body when neither fits.
     */
    private fun Throwable.toStreamLinkException(): NPOPlayerException.StreamLinkException {
        val httpException = this as? HttpException
        // Reading string() consumes the error body, so it is read only once, here.
        val errorBody = httpException?.response()?.errorBody()?.string()
        // The message adapter is tried first, then the status adapter's body field. A parse error
        // or null moves to the next step, so a plain-text body becomes the message itself. Without
        // an error body, the throwable's own message is kept.
        val message = errorBody?.let {
            runCatching { errorAdapters.messageAdapter.fromJson(it)?.message }.getOrNull()
                ?: runCatching { errorAdapters.statusAdapter.fromJson(it)?.body }.getOrNull()
                ?: it
        } ?: message
        // code() is null when the failure is not an HttpException.
        return NPOPlayerException.StreamLinkException(httpException?.code(), message, this)
    }
}
