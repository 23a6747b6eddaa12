package app.mapper

import app.nowplaying.PlaylistsQuery.PlaylistEntry
import app.util.isValid
import nl.obleria.npo.domain.model.ClassicalComposer
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalInstrument
import nl.obleria.npo.domain.model.ClassicalOrchestra
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPerformanceType
import nl.obleria.npo.domain.model.ClassicalPerformer
import nl.obleria.npo.domain.model.ClassicalPerformerInstrument
import nl.obleria.npo.domain.model.ClassicalPlaylist

internal class PlaylistMapper {
    /**
     * Always gives one playlist per entry. Without a valid artist profile, tracks is empty and
     * description is null.
     */
    fun toPlaylists(e: List<PlaylistEntry>): List<ClassicalPlaylist> = e.mapTo(ArrayList(e.size)) { entry ->
        val documentProfile = entry.artists?.firstOrNull { isValid(it?.profile) }?.profile?.content
        val playlist = documentProfile?.playlist
        // Null tracks are skipped; the index is not used.
        val tracks = documentProfile?.playlist?.tracks?.mapIndexedNotNull { _, track ->
            if (track != null) {
                val details = track.performance
                // Null composer and orchestra entries are kept with null id and name; null
                // conductor and ensemble refs are dropped.
                val composersList = details.composers.orEmpty()
                val conductorsList = details.conductors?.mapNotNull { it?.ref }.orEmpty()
                val ensemblesList = details.ensembles?.mapNotNull { it?.ref }.orEmpty()
                val orchestrasList = details.orchestras.orEmpty()
                val recordMeta = details.record?.meta
                // Artist falls back from the first performer to the entry header title, then the
                // source title.
                val artistName = details.performers?.firstOrNull()?.name
                    ?: entry.header?.title
                    ?: entry.source?.title
                // The positional arguments carry the entry's title, subtitle and label (empty if
                // null) and must stay in constructor order. Duration is divided by 1000 with
                // truncation, e.g. 185999 gives 185; missing gives 0.
                ClassicalPerformance(
                    type = ClassicalPerformanceType.PLAYLIST,
                    trackType = details.name.orEmpty(),
                    titleTrack = details.subtitle?.text.orEmpty(),
                    entry.title,
                    entry.subtitle,
                    entry.label.orEmpty(),
                    catalogueNumber = details.title.orEmpty(),
                    titleGroup = details.description.orEmpty(),
                    mediaUrl = details.link,
                    duration = details.duration?.let { it.toLong() / 1000 } ?: 0,
                    artist = artistName,
                    year = details.year,
                    concert = ClassicalConcert(
                        title = recordMeta?.title,
                        description = recordMeta?.description,
                        archive = recordMeta?.isArchive ?: false,
                    ),
                    composers = composersList.map { item -> ClassicalComposer(item?.ref?.id, item?.ref?.name) },
                    conductors = conductorsList.map { item ->
                        ClassicalPerformerInstrument(
                            performer = ClassicalPerformer(item.performer?.ref?.id, item.performer?.ref?.name),
                            instrument = ClassicalInstrument(item.instrument?.ref?.id, item.instrument?.ref?.name),
                        )
                    },
                    performers = ensemblesList.map { item ->
                        ClassicalPerformerInstrument(
                            performer = ClassicalPerformer(item.performer?.ref?.id, item.performer?.ref?.name),
                        )
                    },
                    orchestras = orchestrasList.map { item ->
                        ClassicalOrchestra(item?.ref?.id, item?.ref?.name)
                    },
                )
            } else {
                null
            }
        }.orEmpty()
        // id comes from the entry title and title from its subtitle. label falls back to the
        // source title, then an empty string.
        ClassicalPlaylist(
            id = entry.title,
            title = entry.subtitle,
            description = playlist?.description,
            label = entry.header?.title ?: entry.source?.title ?: "",
            detail = entry.label,
            tracks = tracks,
        )
    }
}
