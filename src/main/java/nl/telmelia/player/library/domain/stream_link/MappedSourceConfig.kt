/*
 * Adapts a loaded stream-link response into the player's source config by copying its stream,
 * metadata and asset fields. Every property is computed once in the constructor, and the response,
 * jwt and mapper are not kept as fields afterwards.
 */
package nl.telmelia.player.library.domain.stream_link

import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkResponse

internal class MappedSourceConfig(
    response: StreamLinkResponse,
    jwt: String,
    mapper: StreamInfoMapper,
) : NPOSourceConfig {
    override val uniqueId: String = response.metadata.prid
    override val streamUrl: String = response.stream.url
    override val title: String? = response.metadata.title
    override val description: String? = response.metadata.description
    override val imageUrl: String? = response.metadata.poster
    override val avType: AVType? = response.stream.avType
    override val isLiveStream: Boolean? = response.stream.isLiveStream
    override val sourceType: NPOSourceType? = response.stream.profileType
    override val drmToken: String? = response.stream.drmToken
    override val drmExpirationInSeconds: Long? = response.stream.drmExpirationInSeconds
    override val durationInMillis: Long? = response.metadata.duration
    /**
     * If assets is null or has no subtitle list, this falls back to an empty list rather than
     * null.
     */
    override val subtitles = response.assets?.subtitles.orEmpty()
    /**
     * This asset-derived value and the preroll URL below are null whenever the response carries no
     * assets.
     */
    override val thumbnailTrack: String? = response.assets?.scrubbingPreviewUrl
    override val preRollAdUrl: String? = response.assets?.prerollURL
    /**
     * Holds extra context alongside the config: the raw stream-link JSON, the jwt passed in, and
     * an environment value that the mapper builds from its own environment.
     */
    override val metadata: Map<String, String?> =
        mapOf(
            "streamLinkAsJsonString" to response.unparsedStreamLinkDTOString,
            "jwt" to jwt,
            "env" to mapper.buildEnv(mapper.environment),
        )
}
