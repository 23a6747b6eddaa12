package app.mapper

import app.nowplaying.PlaylistSummariesQuery.PlaylistSummaryEntry
import app.util.isValid
import nl.obleria.npo.domain.model.ClassicalPlaylist

class PlaylistSummaryMapper {
    /**
     * Entries without a valid artist profile are dropped. Summaries never carry tracks, so tracks
     * is always empty.
     */
    fun toPlaylistSummaries(e: List<PlaylistSummaryEntry>): List<ClassicalPlaylist> = e.mapNotNull { entry ->
        val firstArtist = entry.artists?.firstOrNull { isValid(it?.profile) }?.profile?.content
            ?: return@mapNotNull null
        val artistFields = firstArtist.playlist
        ClassicalPlaylist(
            id = entry.title,
            title = entry.subtitle,
            description = artistFields?.description,
            label = entry.header?.title ?: entry.source?.title ?: "",
            tracks = emptyList(),
        )
    }
}
