/*
 * Converts now-playing classical items into playlist-type ClassicalPerformance models, one per
 * input item in the same order. Nullable source fields are defaulted so the result always has
 * non-null text, duration, concert and list fields. Any missing image, track, year or slug is
 * passed through as null.
 */
package app.mapper

import app.nowplaying.NowPlayingClassical
import nl.obleria.npo.domain.model.ClassicalComposer
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalInstrument
import nl.obleria.npo.domain.model.ClassicalOrchestra
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPerformanceType
import nl.obleria.npo.domain.model.ClassicalPerformer
import nl.obleria.npo.domain.model.ClassicalPerformerInstrument

class ClassicalPerformanceMapper {

  /**
   * An empty input list yields an empty result; the mapper keeps no state, so one instance can be
   * reused.
   */
  fun toClassicalPerformances(e: List<NowPlayingClassical.Item>): List<ClassicalPerformance> {
    return e.map { item ->
      val perf = item.performance
      // Prefers the performance's own first image and falls back to the first image of the first
      // broadcast; if both are absent the image is null.
      val imageUrl = perf.images?.firstOrNull()?.url
        ?: item.broadcasts?.firstOrNull()?.images?.firstOrNull()?.url

      // Duration is converted from milliseconds to whole seconds with truncating integer division,
      // e.g. 185500 ms becomes 185; a missing value gives 0. Composer and orchestra lists keep
      // null entries as objects with null id and name. Performer and conductor lists drop null
      // entries and entries without details through mapNotNull. Conductors are built without an
      // instrument argument.
      ClassicalPerformance(
        type = ClassicalPerformanceType.PLAYLIST,
        title = perf.title ?: "",
        composition = perf.composition?.title ?: "",
        null,
        track = item.broadcasts?.firstOrNull()?.title,
        null,
        description = perf.description.orEmpty(),
        subtitle = perf.subtitle.orEmpty(),
        slug = perf.slug,
        duration = perf.durationMs?.toLong()?.div(1000) ?: 0,
        image = imageUrl,
        year = perf.year,
        // The concert is always built, falling back to empty values when details are missing
        concert = perf.concert?.details.let { concert ->
          ClassicalConcert(
            title = concert?.title,
            location = concert?.location,
            isLive = concert?.isLive ?: false
          )
        },
        composers = perf.composers?.map { comp ->
          ClassicalComposer(id = comp?.details?.id, name = comp?.details?.name)
        } ?: emptyList(),
        performers = (perf.performers?.mapNotNull { it?.details } ?: emptyList()).map { p ->
          ClassicalPerformerInstrument(
            performer = ClassicalPerformer(
              firstName = p.performer?.details?.firstName,
              lastName = p.performer?.details?.lastName
            ),
            instrument = ClassicalInstrument(
              name = p.instrument?.details?.name,
              category = p.instrument?.details?.category
            )
          )
        },
        conductors = (perf.conductors?.mapNotNull { it?.details } ?: emptyList()).map { c ->
          ClassicalPerformerInstrument(
            performer = ClassicalPerformer(
              firstName = c.performer?.details?.firstName,
              lastName = c.performer?.details?.lastName
            )
          )
        },
        orchestras = perf.orchestras?.map { o ->
          ClassicalOrchestra(id = o?.details?.id, name = o?.details?.name)
        } ?: emptyList()
      )
    }
  }
}
