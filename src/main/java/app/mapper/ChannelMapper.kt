package app.mapper

import app.nowplaying.ChannelsQuery
import nl.obleria.npo.domain.model.Channel

class ChannelMapper {

    /**
     * Only the first item's channel is used. An empty list or a null channel yields an empty list.
     */
    fun toChannels(e: List<ChannelsQuery.Item>): List<Channel?> {

        val channel = e.firstOrNull()?.channel
            ?: return emptyList()

        // The order is broadcaster entry, then the channel itself, then related channels. Absent
        // entries stay as nulls. distinct keeps the first of equal entries.
        return (listOf(
            channel.broadcaster?.let {
                // The broadcaster's id fills both id and slug.
                Channel(
                    id = it.id ?: "",
                    name = it.name ?: "",
                    slug = it.id ?: "",
                    hasBroadcaster = true,
                    site = "",
                    presenterImages = 0,
                    url = "",
                    type = ""
                )
            },
            channel.id?.let {
                // Added only when channel.id is non-null, and marked hasBroadcaster false.
                Channel(
                    id = channel.name ?: "",
                    name =  it,
                    slug = channel.name ?: "",
                    hasBroadcaster = false,
                    site = "",
                    presenterImages = 0,
                    url = "",
                    type = ""
                )
            }
        ) + (channel.relatedChannels?.map { itt ->
            Channel(
                id = itt?.id ?: "",
                name = itt?.name ?: "",
                slug = itt?.id ?: "",
                hasBroadcaster = true,
                site = "",
                presenterImages = 0,
                url = "",
                type = ""
            ) }
            ?: emptyList())).distinct()
    }
}
