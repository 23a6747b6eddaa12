/*
 * Converts TrackArtist query results into ClassicalPerformance domain objects, one for each entry
 * and in the same order. Each entry's art and details are read. Their nested nullable references
 * are flattened into composer, conductor, ensemble and orchestra lists. Missing text becomes an
 * empty string and missing lists become empty.
 */
package app.mapper

import app.nowplaying.PerformancesQuery.TrackArtist
import nl.obleria.npo.domain.model.ClassicalComposer
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalInstrument
import nl.obleria.npo.domain.model.ClassicalOrchestra
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPerformanceType
import nl.obleria.npo.domain.model.ClassicalPerformer
import nl.obleria.npo.domain.model.ClassicalPerformerInstrument

internal class PerformanceMapper {
    /**
     * No entry is dropped, so the output length always equals the input length; the list is
     * presized to match.
     */
    fun toPerformances(e: List<TrackArtist>): List<ClassicalPerformance> = e.mapTo(ArrayList(e.size)) { entry ->
        val trackTitleText = entry.art?.title.orEmpty()
        val details = entry.details
        val firstPerformer = details.performers?.firstOrNull()
        // Prefers the first performer's name, then the first art item's name, else null.
        val artistName = firstPerformer?.name
            ?: entry.art?.items?.firstOrNull()?.name
        // Null composer entries are kept and later yield composers with null id and name;
        // orchestras behave the same.
        val composersList = details.composers.orEmpty()
        // Conductor and ensemble entries without a ref are dropped here instead.
        val conductorsList = details.conductors?.mapNotNull { it?.ref }.orEmpty()
        val ensemblesList = details.ensembles?.mapNotNull { it?.ref }.orEmpty()
        val orchestrasList = details.orchestras.orEmpty()
        val recordMeta = details.record?.meta
        // Duration is divided by 1000 with truncation, e.g. 185999 gives 185, missing gives 0.
        // Archive defaults to false. Ensembles become performers without an instrument.
        ClassicalPerformance(
            type = ClassicalPerformanceType.CONCERT,
            trackType = details.name.orEmpty(),
            titleTrack = details.subtitle?.text.orEmpty(),
            null,
            trackTitleText,
            null,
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
            composers = composersList.map { entry -> ClassicalComposer(entry?.ref?.id, entry?.ref?.name) },
            conductors = conductorsList.map { entry ->
                ClassicalPerformerInstrument(
                    performer = ClassicalPerformer(entry.performer?.ref?.id, entry.performer?.ref?.name),
                    instrument = ClassicalInstrument(entry.instrument?.ref?.id, entry.instrument?.ref?.name),
                )
            },
            performers = ensemblesList.map { entry ->
                ClassicalPerformerInstrument(
                    performer = ClassicalPerformer(entry.performer?.ref?.id, entry.performer?.ref?.name),
                )
            },
            orchestras = orchestrasList.map { entry ->
                ClassicalOrchestra(entry?.ref?.id, entry?.ref?.name)
            },
        )
    }
}
