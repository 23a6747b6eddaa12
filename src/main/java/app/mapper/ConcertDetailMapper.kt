/*
 * Turns one concert query item into a ClassicalConcert for the detail screen. It first builds a
 * base concert from the page and the concert found in its body. It then maps the performances
 * against that base. Finally it copies the base with those performances and their summed duration,
 * formatted once for display and once for accessibility.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.ClassicalConcertByIdQuery.Item
import app.player.formatDuration
import app.player.formatDurationDescription
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ClassicalPerformanceType

/**
 * Maps a concert page with its concert and performances for the concert detail screen.
 */
internal class ConcertDetailMapper {
    /**
     * Null when the page's body holds no classical concert. Each performance carries the concert
     * without its performance list, and the page's id and title as its feed; performances without
     * an id are dropped. The total duration is the sum of the performances'.
     */
    fun toConcert(item: Item): ClassicalConcert? {
        // firstNotNullOfOrNull skips null entries and entries without concert fields, so a body of
        // [null, entry without a concert, concert] still yields the concert; an empty or null body
        // returns null.
        val fields = item.body?.firstNotNullOfOrNull { it?.concert?.classicalConcertFields } ?: return null
        val concert = fields.classicalConcertsFields
        // The portrait image wins over the landscape one; with neither, the image is blank and
        // that blank value is also each performance's fallback image.
        val image = item.cms_image_portrait?.url ?: item.cms_image_landscape?.url ?: ""
        // The base is built before the performances so each can reference it. When the page has no
        // title, the concert's own name is used, and feedName follows the same fallback.
        val base = ClassicalConcert(
            id = item.id,
            name = item.title ?: concert.name,
            subtitle = item.subtitle,
            description = item.introduction,
            image = image,
            url = item.url,
            published = concert.published,
            recordingDate = ZonedDateTimeParser.create().parseZonedDateTime(concert.recording_date),
            venue = concert.classical_venues?.name,
            broadcasters = concert.core_broadcasters.orEmpty().map { it.name },
            composers = concert.classical_composers.orEmpty().map { it?.name },
            performers = fields.classical_performers.orEmpty().map { it?.name },
            eras = fields.classical_eras.orEmpty().map { it?.name },
            coreBroadcasters = concert.core_broadcasters.orEmpty().map { Broadcaster(it.name.orEmpty()) },
        )
        // return@mapNotNull leaves only this lambda, dropping that performance instead of
        // returning from toConcert.
        val performances = fields.classical_performances.orEmpty().filterNotNull().mapNotNull { performance ->
            ClassicalPerformance(
                id = performance.id ?: return@mapNotNull null,
                type = ClassicalPerformanceType.CONCERT,
                name = performance.name,
                feedName = base.name,
                feedIdentifier = base.id,
                composers = performance.classical_composers.orEmpty().mapNotNull { it?.name },
                classicalConcert = base,
                imageUrl = performance.images?.firstOrNull()?.url ?: image,
                url = performance.url,
                audioUrl = performance.audio_url,
                duration = performance.duration?.toLong() ?: 0L,
                coreBroadcasters = base.coreBroadcasters,
            )
        }
        // Missing durations count as 0, so durations 600, 1200 and one missing sum to 1800.
        val totalSeconds = performances.sumOf { it.duration }
        // copy returns a new concert; the performances keep referencing base, not this result.
        return base.copy(
            classicalPerformances = performances,
            totalDurationOfConcert = formatDuration(totalSeconds),
            accessibleTotalDurationOfConcert = totalSeconds.formatDurationDescription(),
        )
    }
}
