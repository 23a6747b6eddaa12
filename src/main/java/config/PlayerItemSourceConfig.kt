package config

import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.telmelia.player.library.data.offline.model.NPOOfflineSourceConfig
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkSubtitle

/**
 * The source that plays this on-demand item from [streamUrl], starting at [startOffset] seconds.
 * Its metadata carries the item's type under "TYPE_PLAYER_ITEM_KEY", its mid under "mid", its
 * parent's name under "parentName" and its own audio URL under "audioUrl", which mapper.toPlayerItem
 * reads back.
 */
fun PlayerItem.toSourceConfig(
    startOffset: Double,
    autoPlay: Boolean = true,
    streamUrl: String = audioStreamUrl.orEmpty(),
): NPOSourceConfig {
    val item = this
    return object : NPOSourceConfig {
        override val uniqueId = item.identifier
        override val streamUrl = streamUrl
        override val title: String? = item.title
        override val description = item.subtitle
        override val imageUrl = item.imgUrl
        override val avType = AVType.AUDIO
        override val isLiveStream = false
        override val sourceType = if (streamUrl.substringBefore('?').endsWith(".m3u8")) NPOSourceType.HLS else NPOSourceType.PROGRESSIVE
        override val drmToken: String? = null
        override val drmExpirationInSeconds: Long? = null
        override val durationInMillis = item.duration.takeIf { it > 0 }?.times(1000)
        override val subtitles = emptyList<StreamLinkSubtitle>()
        override val thumbnailTrack: String? = null
        override val preRollAdUrl: String? = null
        override val metadata = mapOf(
            "TYPE_PLAYER_ITEM_KEY" to item.itemType.name, "mid" to item.mid, "parentName" to item.parentName, "audioUrl" to item.audioStreamUrl
        )
        override val autoPlay = autoPlay
        override val startOffset = startOffset
    }
}

/**
 * True for a source played from its downloaded copy.
 */
fun NPOSourceConfig.isOffline(): Boolean = this is NPOOfflineSourceConfig
