/*
 * Converts classical concert query items into domain concerts, one output per input and in the
 * same order. For each item it picks the concert attached to the first schedule entry that has a
 * broadcast. It then builds the result from the item's own text and images plus that concert's
 * venue, occasions, composers, broadcasters, performers and performances. Each performance is
 * expanded into its own nested objects, and null entries are dropped from nested lists at every
 * level, so a partly filled response still maps. Most missing strings default to empty, and
 * missing lists default to empty lists.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.ClassicalConcertQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.ClassicalComposer
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalEra
import nl.obleria.npo.domain.model.ClassicalInstrument
import nl.obleria.npo.domain.model.ClassicalOccasion
import nl.obleria.npo.domain.model.ClassicalOrchestra
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPerformanceType
import nl.obleria.npo.domain.model.ClassicalPerformer
import nl.obleria.npo.domain.model.ClassicalPerformerInstrument
import nl.obleria.npo.domain.model.ClassicalVenue
import nl.obleria.npo.domain.model.RadioProgrammes

class ClassicalConcertMapper {
    fun toClassicalConcerts(items: List<ClassicalConcertQuery.Item>): List<ClassicalConcert> {
        val parser = ZonedDateTimeParser.getInstance()
        return items.map { item ->
            val speelwijzen = item.schedule
                ?.firstOrNull { it?.broadcast != null } // filter on existence
                ?.broadcast
                ?.concert
            // If no schedule entry has a broadcast, info is null, every derived list below is
            // empty, the venue holds only nulls and live is false.
            val info = speelwijzen?.classicalConcertFields
            // mapNotNull drops both null entries and entries without the fragment fields, so [a,
            // null, b] yields two composers.
            val composers = info?.composers?.mapNotNull { it?.classicalComposersFields } ?: emptyList()
            val occasions = info?.occasions?.mapNotNull { it?.classicalOccasionsFields } ?: emptyList()
            val broadcasters = info?.broadcasters?.mapNotNull { it?.coreBroadcastersFields } ?: emptyList()
            val venue = info?.venue
            // These are the concert-level performer entries, which become performer-instrument
            // pairs at the end.
            val performances = info?.performers?.mapNotNull { it?.classicalPerformersFields } ?: emptyList()

            val title = item.title
            val subtitle = item.subtitle
            val summary = item.summary
            // The item's own description wins, and the concert's description is used only when the
            // item has none.
            val description = item.description ?: info?.description
            val startTime = parser.parseZonedDateTime(info?.start)
            // The cover falls back from the item image to the default image, and then to an empty
            // string when both are absent.
            val coverPhoto = item.image?.url ?: item.defaultImage?.url ?: ""
            val playingHours = item.playingHours
            // Live defaults to false here, and the nested concert inside each performance reaches
            // the same value by comparing with true.
            val live = info?.live ?: false
            // Fragments are extracted first and null ones are discarded by the let inside
            // mapNotNull, while a missing performances list gives an empty list through the
            // trailing elvis.
            val classicalPerformances = info?.performances?.map { it?.classicalPerformancesFields }?.mapNotNull { performance ->
                performance?.let {
                    // Title and subtitle come from the item, not the performance, and the summary
                    // carries the item's playing hours. The duration uses integer division by
                    // 1000, so 185999 becomes 185, and a missing duration becomes 0. The image
                    // prefers the performance's first image, then the item image, then the default
                    // image, and may stay null.
                    ClassicalPerformance(
                        type = ClassicalPerformanceType.CONCERT,
                        id = performance.id ?: "",
                        programTitle = performance.program?.title ?: "",
                        title = item.title,
                        subtitle = item.subtitle,
                        summary = item.playingHours ?: "",
                        coverPhoto = performance.coverPhoto ?: "",
                        date = performance.date ?: "",
                        startTime = performance.startTime,
                        durationInSeconds = performance.duration?.let { it.toLong() / 1000 } ?: 0L,
                        imageUrl = performance.images?.firstOrNull()?.url ?: item.image?.url ?: item.defaultImage?.url,
                        catalogNumber = performance.catalogNumber,
                        concert = ClassicalConcert(
                            title = info?.title,
                            description = info?.description,
                            live = info?.live == true,
                        ),
                        composers = (performance.composers?.mapNotNull { it?.classicalComposersFields } ?: emptyList()).map {
                            ClassicalComposer(
                                nowPlayingSlug = it.nowPlayingSlug,
                                name = it.name,
                            )
                        },
                        era = (performance.eras?.mapNotNull { it?.classicalErasFields } ?: emptyList()).map {
                            ClassicalEra(
                                nowPlayingSlug = it.nowPlayingSlug,
                                name = it.name,
                            )
                        },
                        performers = (performance.performers?.mapNotNull { it?.classicalPerformersFields } ?: emptyList()).map {
                            // Performers get both a person and an instrument, while singers below
                            // are built with a person only.
                            ClassicalPerformerInstrument(
                                performer = ClassicalPerformer(
                                    gender = it.performer?.classicalPersonsFields?.gender,
                                    name = it.performer?.classicalPersonsFields?.name
                                ),
                                instrument = ClassicalInstrument(
                                    nowPlayingSlug = it.instrument?.classicalInstrumentsFields?.nowPlayingSlug,
                                    name = it.instrument?.classicalInstrumentsFields?.name
                                )
                            )
                        },
                        singers = (performance.singers?.mapNotNull { it?.classicalPerformersFields } ?: emptyList()).map {
                            ClassicalPerformerInstrument(
                                performer = ClassicalPerformer(
                                    gender = it.performer?.classicalPersonsFields?.gender,
                                    name = it.performer?.classicalPersonsFields?.name
                                )
                            )
                        },
                        ensembles = (performance.ensembles?.mapNotNull { it?.classicalOrchestrasFields } ?: emptyList()).map {
                            ClassicalOrchestra(
                                nowPlayingSlug = it.nowPlayingSlug,
                                name = it.name,
                            )
                        }
                    )
                }
            } ?: emptyList()

            // The first seven arguments are passed by position, so they depend on the
            // constructor's parameter order.
            ClassicalConcert(
                title,
                subtitle,
                summary,
                description,
                startTime,
                coverPhoto,
                playingHours,
                live = live,
                classicalVenue = ClassicalVenue(
                    nowPlayingSlug = venue?.classicalVenuesFields?.nowPlayingSlug,
                    name = venue?.classicalVenuesFields?.name
                ),
                classicalCompositions = classicalPerformances,
                classicalOccasions = ArrayList(occasions.map { ClassicalOccasion(it.nowPlayingSlug, it.name) }),
                classicalComposers = ArrayList(composers.map { ClassicalComposer(it.nowPlayingSlug, it.name) }),
                classicalBroadcasters = ArrayList(broadcasters.map { Broadcaster(it.name) }),
                performers = ArrayList(performances.map {
                    // This is the same performer-instrument shape used within each performance,
                    // built here from the concert-level performer entries.
                    ClassicalPerformerInstrument(
                        performer = ClassicalPerformer(
                            gender = it.performer?.classicalPersonsFields?.gender,
                            name = it.performer?.classicalPersonsFields?.name
                        ),
                        instrument = ClassicalInstrument(
                            nowPlayingSlug = it.instrument?.classicalInstrumentsFields?.nowPlayingSlug,
                            name = it.instrument?.classicalInstrumentsFields?.name
                        ),
                    )
                }),
                radioProgrammes = RadioProgrammes(
                    radio1 = item.radioProgrammes?.radio1,
                    radio2 = item.radioProgrammes?.radio2,
                    radio4 = item.radioProgrammes?.radio4,
                )
            )
        }
    }
}
