/*
 * Maps podcast query wrappers one to one into domain Podcast objects, in input order. One date
 * parser is fetched per call and reused for each publish date.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.PodcastsQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Podcast

class PodcastMapper {
    fun map(wrappers: List<PodcastsQuery.PodcastWrapperDto>): List<Podcast> {
        val dateConverter = ZonedDateTimeParser.getInstance()
        return wrappers.map { wrapper ->
            val podcast = wrapper.podcast
            // Only the first link supplies the RSS URL, so an empty or null list leaves it null.
            // The thumbnail becomes the cover and the larger image the header. The HTML
            // description is passed through unchanged.
            Podcast(
                id = podcast.id,
                mid = podcast.mid,
                name = podcast.name,
                slug = podcast.slug,
                coverUrl = podcast.thumbUrl,
                headerImageUrl = podcast.imageUrl,
                description = podcast.descriptionHtml,
                rssUrl = podcast.links?.firstOrNull()?.url,
                authorName = podcast.authorName,
                publishedAt = dateConverter.parseZonedDateTime(podcast.publishedAt),
                broadcasters = podcast.coreBroadcasters?.map { Broadcaster(it?.name) },
                sortingStrategy = podcast.orderType,
            )
        }
    }
}
