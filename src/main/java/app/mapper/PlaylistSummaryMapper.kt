package app.mapper

import app.nowplaying.PlaylistsQuery.Item
import nl.obleria.npo.domain.model.ClassicalPlaylist

class PlaylistSummaryMapper {
    /**
     * Entries without an id or without a classical playlist in their body are dropped. Summaries
     * never carry performances, so classicalPerformances is always empty.
     */
    fun toPlaylistSummaries(e: List<Item>): List<ClassicalPlaylist> = e.mapNotNull { entry ->
        val playlist = entry.body?.firstNotNullOfOrNull { it?.playlist?.classicalPlaylistsOverviewFields }
            ?: return@mapNotNull null
        ClassicalPlaylist(
            id = entry.id ?: return@mapNotNull null,
            name = entry.title,
            description = playlist.description,
            image = entry.cms_image_portrait?.url ?: entry.cms_image_landscape?.url,
        )
    }
}
