package app.mapper

import app.nowplaying.ChannelsQuery
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.ThemeChannelType

class ChannelMapper {

    /**
     * Only the first item's channel is used: the channel itself, then its related channels. An empty
     * list yields an empty list.
     */
    fun toChannels(e: List<ChannelsQuery.Item>): List<Channel?> {

        val channel = e.firstOrNull()?.channel
            ?: return emptyList()

        // A related channel's id is its slug, and it is a theme channel. distinct keeps the first of equal entries.
        return (listOf(
            Channel(
                identifier = channel.id,
                name = channel.name,
                slug = channel.slug
            )
        ) + channel.relatedChannels.orEmpty().filterNotNull().map {
            Channel(identifier = it.id.orEmpty(), name = it.name.orEmpty(), slug = it.id.orEmpty(), type = ThemeChannelType.Theme)
        }).distinct()
    }
}
