package domain

import nl.telmelia.player.library.data.stream_link.model.StreamInfoRequest
import nl.telmelia.player.library.domain.common.model.JWTString
import nl.telmelia.player.library.domain.extensions.TResult
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse

/**
 * Fetches the stream behind a stream token.
 */
internal interface StreamLinkRepository {

    /**
     * Fails with NPOPlayerException.StreamLinkException when the service refuses the token or
     * cannot be reached, and with the mapper's error when the answer lacks a stream.
     */
    suspend fun getStreamLink(jwt: JWTString, request: StreamInfoRequest): TResult<StreamLinkResponse>
}
