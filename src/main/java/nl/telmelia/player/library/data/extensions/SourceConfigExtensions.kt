package nl.telmelia.player.library.data.extensions

import com.bitmovin.player.api.source.SourceConfig
import nl.telmelia.player.library.data.offline.model.NPOOfflineSourceConfig
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import playerutil.SourceConfigConverter

/**
 * The Bitmovin config a player loads for this source.
 */
internal fun NPOSourceConfig.toSourceConfig(): SourceConfig = SourceConfigConverter.toSourceConfig(this)

/**
 * This source with other metadata, start or duration. A cast load is marked in the metadata; a
 * downloaded source stays downloaded.
 */
fun NPOSourceConfig.copy(
    metadata: Map<String, String?> = this.metadata,
    durationInSeconds: Double? = null,
    isCasting: Boolean? = null,
    startOffset: Double = this.startOffset,
    autoPlay: Boolean = this.autoPlay,
): NPOSourceConfig {
    val original = this
    val copied = object : NPOSourceConfig by original {
        override val metadata: Map<String, String?> =
            isCasting?.let { metadata + ("isCasting" to it.toString()) } ?: metadata
        override val durationInMillis: Long? =
            durationInSeconds?.let { (it * 1000).toLong() } ?: original.durationInMillis
        override val startOffset: Double = startOffset
        override val autoPlay: Boolean = autoPlay
    }
    return if (original is NPOOfflineSourceConfig) NPOOfflineSourceConfig(copied, original.offlineSourceConfig) else copied
}
