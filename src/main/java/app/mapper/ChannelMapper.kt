package app.mapper

import app.nowplaying.ChannelsQuery
import nl.obleria.npo.domain.model.Channel

class ChannelMapper {

    /**
     * Only the first item's channel is used. An empty list yields an empty list.
     */
    fun toChannels(e: List<ChannelsQuery.Item>): List<Channel?> {

        val channel = e.firstOrNull()?.channel
            ?: return emptyList()

        // The query selects the channel itself (id, name, slug, url), without its broadcaster
        // or related channels. distinct keeps the first of equal entries.
        return listOf(
            Channel(
                identifier = channel.id,
                name = channel.name,
                slug = channel.slug
            )
        ).distinct()
    }
}
