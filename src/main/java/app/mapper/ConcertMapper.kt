package app.mapper

import app.nowplaying.ConcertsQuery.PlaylistTrack
import app.util.isValid
import nl.obleria.npo.domain.model.ClassicalConcert

internal class ConcertMapper {
    /**
     * Tracks with no artist whose profile passes isValid are dropped, so the result can be shorter
     * than the input.
     */
    fun toConcerts(e: List<PlaylistTrack>): List<ClassicalConcert> = e.mapNotNull { playlistTrack ->
        val firstArtist = playlistTrack.artists?.firstOrNull { isValid(it?.profile) }?.profile?.content
            ?: return@mapNotNull null
        val artistFields = firstArtist.meta
        // The description falls back to the artist's meta. The image falls back to fallbackImage,
        // then to an empty string, never null.
        ClassicalConcert(
            title = playlistTrack.title,
            subtitle = playlistTrack.subtitle,
            composer = playlistTrack.label,
            description = playlistTrack.description
                ?: artistFields?.description,
            image = playlistTrack.media?.url
                ?: playlistTrack.fallbackImage?.url
                ?: "",
            archive = artistFields?.isArchive ?: false,
        )
    }
}
