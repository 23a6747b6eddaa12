package playerutil

import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import nl.telmelia.player.library.conversion.BitmovinNPOSourceConfig
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.data.offline.model.NPOOfflineSourceConfig
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * Converts between the library's source configs and Bitmovin's. The fields Bitmovin's config has
 * no place for travel in its metadata under [Keys], so a config read back from a player is whole.
 */
internal object SourceConfigConverter {

    object Keys {
        const val UNIQUE_ID = "uniqueId"
        const val AV_TYPE = "avType"
        const val IS_LIVE_STREAM = "isLiveStream"
        const val DURATION_IN_MILLIS = "durationInMillis"
        const val DRM_TOKEN = "drmToken"
        const val DRM_EXPIRATION_IN_SECONDS = "drmExpirationInSeconds"
        const val THUMBNAIL_TRACK = "thumbnailTrack"
        const val START_OFFSET = "startOffset"
    }

    fun toSourceConfig(config: NPOSourceConfig): SourceConfig {
        val type = when (config.sourceType) {
            NPOSourceType.HLS -> SourceType.Hls
            NPOSourceType.PROGRESSIVE -> SourceType.Progressive
            NPOSourceType.DASH, null -> SourceType.Dash
        }
        // A downloaded source loads Bitmovin's offline config, which plays the stored copy.
        val offline = (config as? NPOOfflineSourceConfig)?.offlineSourceConfig
        return (offline?.let { OfflineSourceConfig(it.url, it.type) } ?: SourceConfig(config.streamUrl, type)).apply {
            title = config.title
            description = config.description
            posterSource = config.imageUrl
            options = SourceOptions(startOffset = config.startOffset.takeIf { it != 0.0 })
            metadata = (
                config.metadata + mapOf(
                    Keys.UNIQUE_ID to config.uniqueId,
                    Keys.AV_TYPE to config.avType?.name,
                    Keys.IS_LIVE_STREAM to config.isLiveStream?.toString(),
                    Keys.DURATION_IN_MILLIS to config.durationInMillis?.toString(),
                    Keys.DRM_TOKEN to config.drmToken,
                    Keys.DRM_EXPIRATION_IN_SECONDS to config.drmExpirationInSeconds?.toString(),
                    Keys.THUMBNAIL_TRACK to config.thumbnailTrack,
                    Keys.START_OFFSET to config.startOffset.toString(),
                )
                ).filterValues { it != null }.mapValues { it.value!! }
        }
    }

    /**
     * The AV type the source was loaded with, or null for a source the library did not convert.
     */
    fun getAvType(source: Source): AVType? =
        source.config.metadata?.get(Keys.AV_TYPE)?.let { name -> AVType.entries.firstOrNull { it.name == name } }

    fun convert(source: Source): NPOSourceConfig =
        BitmovinNPOSourceConfig(source.config, source.config, getAvType(source), source.duration.toLong())
}
