/*
 * Rebuilds a library source config from two Bitmovin configs. The stream URL and type come from
 * sourceConfig. The title, description and poster, and the library fields, come from
 * describedConfig, with the library fields read from its string metadata under the converter's
 * keys. Values that are missing or fail to parse become null, unless the code below gives a
 * fallback.
 */
package nl.telmelia.player.library.conversion

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkSubtitle
import playerutil.SourceConfigConverter.Keys

/**
 * A Bitmovin source config read back as the library's: the stream from [sourceConfig], the
 * description and the library's fields from the metadata of [describedConfig].
 *
 * @param durationInSeconds the length the player reports for the source
 */
internal class BitmovinNPOSourceConfig(
    sourceConfig: SourceConfig,
    describedConfig: SourceConfig,
    override val avType: AVType?,
    durationInSeconds: Long,
) : NPOSourceConfig {
    /**
     * A config with no metadata reads as an empty map, so every key lookup below yields null.
     */
    private val values: Map<String, String> = describedConfig.metadata.orEmpty()

    /**
     * Falls back to the stream URL when no id was stored.
     */
    override val uniqueId: String = values[Keys.UNIQUE_ID] ?: sourceConfig.url
    override val streamUrl: String = sourceConfig.url
    override val title: String? = describedConfig.title
    override val description: String? = describedConfig.description
    override val imageUrl: String? = describedConfig.posterSource
    /**
     * Only "true" or "false" parse, so any other text gives null.
     */
    override val isLiveStream: Boolean? = values[Keys.IS_LIVE_STREAM]?.toBooleanStrictOrNull()
    override val sourceType: NPOSourceType = when (sourceConfig.type) {
        SourceType.Dash -> NPOSourceType.DASH
        SourceType.Hls -> NPOSourceType.HLS
        SourceType.Progressive -> NPOSourceType.PROGRESSIVE
    }
    override val drmToken: String? = values[Keys.DRM_TOKEN]
    override val drmExpirationInSeconds: Long? = values[Keys.DRM_EXPIRATION_IN_SECONDS]?.toLongOrNull()
    /**
     * The stored value wins. Otherwise the player's duration is used, so 90 s gives 90000 ms,
     * while 0 or less gives null.
     */
    override val durationInMillis: Long? =
        values[Keys.DURATION_IN_MILLIS]?.toLongOrNull() ?: durationInSeconds.takeIf { it > 0 }?.times(1000)
    override val subtitles: List<StreamLinkSubtitle> = emptyList()
    override val thumbnailTrack: String? = values[Keys.THUMBNAIL_TRACK]
    override val preRollAdUrl: String? = null
    override val metadata: Map<String, String?> = values
    override val startOffset: Double = values[Keys.START_OFFSET]?.toDoubleOrNull() ?: 0.0
}
