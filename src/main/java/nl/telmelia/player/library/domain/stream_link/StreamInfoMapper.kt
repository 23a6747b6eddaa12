package nl.telmelia.player.library.domain.stream_link

import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.player.library.domain.extensions.TResult
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse

/**
 * Turns a fetched stream link into the source config a player loads.
 *
 * @param environment the stream-link environment the link came from
 */
internal class StreamInfoMapper(val environment: Environment) {

    fun map(response: StreamLinkResponse, jwt: String): TResult<NPOSourceConfig> =
        TResult.success(MappedSourceConfig(response, jwt, this))

    /**
     * The environment as the source metadata names it.
     */
    fun buildEnv(environment: Environment): String = environment.name.lowercase()
}
