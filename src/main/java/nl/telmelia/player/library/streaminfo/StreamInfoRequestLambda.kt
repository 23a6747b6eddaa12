/*
 * Fetches stream info for one fixed identifier from the repository's source, always asking for a
 * DASH stream protected with Widevine.
 */
package nl.telmelia.player.library.streaminfo

import nl.telmelia.player.library.data.stream_link.model.StreamInfoRequest
import repository.StreamInfoRepository

class StreamInfoRequestLambda(
    private val repository: StreamInfoRepository,
    private val identifier: String
) {
    /**
     * Each call runs a new fetch, and whatever fetch returns is passed straight back to the
     * caller.
     */
    suspend operator fun invoke() =
        repository.source.fetch(
            identifier,
            StreamInfoRequest(
                "dash",
                "widevine"
            )
        )
}
