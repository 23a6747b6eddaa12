/*
 * Resolves a stream id into a player source config in two steps. The loader fetches the
 * stream-link response, then the mapper turns it into a config. Implementers supply only the
 * loader and mapper, and invoke is a default method that unwraps each result and throws on
 * failure.
 */
package nl.telmelia.player.library.domain.usecase

import nl.telmelia.player.library.domain.exception.NPOPlayerException
import nl.telmelia.player.library.domain.extensions.TResult as NpoResult
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.StreamInfoMapper
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse
import streamlink.StreamLinkLoader
import kotlin.coroutines.cancellation.CancellationException

internal interface GetStreamLinkNPOSource {
    val streamInfoMapper: StreamInfoMapper

    val loader: StreamLinkLoader

    /**
     * Load and mapping failures are both thrown; anything that is not an NPOPlayerException or a
     * cancellation gets wrapped in UnknownPlayerLoadingException.
     */
    suspend operator fun invoke(streamId: String): NPOSourceConfig {
        try {
            val streamLinkLoadResult = loader.load(streamId)

            val streamLink: StreamLinkResponse =
                when (streamLinkLoadResult) {
                    is NpoResult.Success -> streamLinkLoadResult.value
                    is NpoResult.Failure -> throw streamLinkLoadResult.exception
                }

            val mappedOutput = streamInfoMapper.map(
                streamLink,
                streamId,
            )
            return when (mappedOutput) {
                is NpoResult.Success -> mappedOutput.value
                is NpoResult.Failure -> throw mappedOutput.exception
            }
        } catch (e: NPOPlayerException) {
            throw e
        } catch (c: CancellationException) {
            throw c
        } catch (t: Throwable) {
            throw NPOPlayerException.UnknownPlayerLoadingException(t)
        }
    }
}
