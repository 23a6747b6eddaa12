/*
 * Maps podcast-summary wrappers into the same domain Podcast type, one per wrapper and in order,
 * sharing one date parser per call.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.PodcastSummariesQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Podcast

class PodcastSummaryMapper {
    fun map(wrappers: List<PodcastSummariesQuery.PodcastWrapperDto>): List<Podcast> {
        val dateConverter = ZonedDateTimeParser.getInstance()
        return wrappers.map { wrapper ->
            val podcast = wrapper.podcast
            // This mirrors the full podcast mapping except that no authorName is passed. The RSS
            // URL comes only from the first link, and each core broadcaster, including null ones,
            // becomes a Broadcaster.
            Podcast(
                id = podcast.id,
                mid = podcast.mid,
                name = podcast.name,
                slug = podcast.slug,
                coverUrl = podcast.thumbUrl,
                headerImageUrl = podcast.imageUrl,
                publishedAt = dateConverter.parseZonedDateTime(podcast.publishedAt),
                broadcasters = podcast.coreBroadcasters?.map { Broadcaster(it?.name) },
                sortingStrategy = podcast.orderType,
                description = podcast.descriptionHtml,
                rssUrl = podcast.links?.firstOrNull()?.url,
            )
        }
    }
}
