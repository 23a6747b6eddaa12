package streamlink

import nl.telmelia.player.library.domain.extensions.TResult
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse

/**
 * Fetches the stream link behind a stream token.
 */
internal fun interface StreamLinkLoader {
    suspend fun load(jwt: String): TResult<StreamLinkResponse>
}
