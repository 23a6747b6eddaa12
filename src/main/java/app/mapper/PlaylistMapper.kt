package app.mapper

import app.nowplaying.PlaylistByIdQuery.Item
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPerformanceType
import nl.obleria.npo.domain.model.ClassicalPlaylist

class PlaylistMapper {
    /**
     * Entries without an id or without a classical playlist in their body are dropped. Every
     * performance is tied to its playlist page: feedName is the page title and feedIdentifier its
     * id.
     */
    fun toPlaylists(e: List<Item>): List<ClassicalPlaylist> = e.mapNotNull { entry ->
        val playlist = entry.body?.firstNotNullOfOrNull { it?.playlist?.classicalPlaylistFields }
            ?: return@mapNotNull null
        val id = entry.id ?: return@mapNotNull null
        val image = entry.cms_image_portrait?.url ?: entry.cms_image_landscape?.url
        // Null performances and performances without an id are skipped.
        val tracks = playlist.classical_performances?.mapIndexedNotNull { _, track ->
            if (track?.id != null) {
                // Duration is divided by 1000 with truncation, e.g. 185999 gives 185; missing
                // gives 0. The performance's own image falls back to the playlist's.
                ClassicalPerformance(
                    id = track.id,
                    type = ClassicalPerformanceType.PLAYLIST,
                    name = track.name,
                    mid = track.mid,
                    feedName = entry.title,
                    feedIdentifier = id,
                    composers = track.classical_composers?.mapNotNull { it?.name }.orEmpty(),
                    classicalConcert = track.classical_concerts?.let { concert ->
                        ClassicalConcert(id = concert.id, name = concert.name, published = concert.published)
                    },
                    imageUrl = track.images?.firstNotNullOfOrNull { it?.url } ?: image,
                    url = track.url,
                    audioUrl = track.audio_url,
                    duration = track.duration?.let { it.toLong() / 1000 } ?: 0,
                )
            } else {
                null
            }
        }.orEmpty()
        // name comes from the page title; the description from the playlist itself.
        ClassicalPlaylist(
            id = id,
            name = entry.title,
            description = playlist.description,
            image = image,
            classicalPerformances = tracks,
        )
    }
}
