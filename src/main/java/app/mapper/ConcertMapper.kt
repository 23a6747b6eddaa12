package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.ConcertsQuery.Item
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.ClassicalConcert

internal class ConcertMapper {
    /**
     * Entries whose body holds no classical concert are dropped, so the result can be shorter
     * than the input.
     */
    fun toConcerts(e: List<Item>): List<ClassicalConcert> = e.mapNotNull { item ->
        val concert = item.body?.firstNotNullOfOrNull { it?.concert?.classicalConcertsFields }
            ?: return@mapNotNull null
        // The description falls back to the introduction. The image falls back to the landscape
        // image, then to an empty string, never null.
        ClassicalConcert(
            id = item.id,
            name = item.title ?: concert.name,
            subtitle = item.subtitle,
            description = item.introduction,
            image = item.cms_image_portrait?.url
                ?: item.cms_image_landscape?.url
                ?: "",
            published = concert.published,
            recordingDate = ZonedDateTimeParser.create().parseZonedDateTime(concert.recording_date),
            venue = concert.classical_venues?.name,
            broadcasters = concert.core_broadcasters.orEmpty().map { it.name },
            composers = concert.classical_composers.orEmpty().map { it?.name },
            coreBroadcasters = concert.core_broadcasters.orEmpty().map { Broadcaster(it.name.orEmpty()) },
        )
    }
}
