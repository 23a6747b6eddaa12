package mapper

import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.domain.model.LiveRadioType
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * The item a loaded source plays, from the type in its "TYPE_PLAYER_ITEM_KEY" metadata: a live
 * channel for live types, an episode for on-demand ones. Null for a source without a type and
 * for radio news.
 */
fun NPOSourceConfig.toPlayerItem(): PlayerItem? =
    when (val type = PlayerItemType.entries.find { it.name == metadata["TYPE_PLAYER_ITEM_KEY"] }) {
        null, PlayerItemType.RADIO_NEWS -> null
        PlayerItemType.LIVE_AUDIO, PlayerItemType.LIVE_VIDEO -> LiveRadio(
            if (type == PlayerItemType.LIVE_VIDEO) LiveRadioType.VIDEO else LiveRadioType.AUDIO,
            channel = uniqueId,
            channelName = title.orEmpty(),
        )
        else -> Episode(
            id = uniqueId,
            type = when (type) {
                PlayerItemType.PODCAST_EPISODE -> EpisodeType.PODCAST
                PlayerItemType.PROGRAM_FRAGMENT -> EpisodeType.FRAGMENT
                else -> EpisodeType.PROGRAM
            },
            title = title.orEmpty(),
            mid = metadata["mid"],
            description = description,
            imageUrl = imageUrl,
            audioUrl = metadata["audioUrl"] ?: streamUrl,
            duration = (durationInMillis ?: 0L) / 1000,
            parentName = metadata["parentName"],
        )
    }

/**
 * Positions are kept for on-demand items only: not for live channels or the news bulletin.
 */
fun PlayerItem.shouldSaveProgress(): Boolean =
    itemType !in setOf(PlayerItemType.LIVE_AUDIO, PlayerItemType.LIVE_VIDEO, PlayerItemType.RADIO_NEWS)
