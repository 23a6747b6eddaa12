package app.mapper

import app.convert.ZonedDateTimeParser
import app.graphql.PodcastEpisodeFields
import app.graphql.Podcast_fields
import app.util.toDurationSeconds
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.Podcast

/**
 * Maps the podcast feed and podcast episode fragments of the podcast detail queries, the same way
 * HomeDataMapper maps them for the home rows.
 */
class PodcastFeedMapper {
    private val parser = ZonedDateTimeParser.create()

    fun toPodcast(podcast: Podcast_fields): Podcast = podcast.run {
        Podcast(
            id = id,
            mid = mid,
            name = name,
            slug = slug,
            thumbURL = thumb_url,
            imageURL = image_url,
            description = description_html,
            url = links.firstOrNull()?.url,
            publishedAt = parser.parseZonedDateTime(published_at),
            coreBroadcasters = core_broadcasters.map { broadcaster -> Broadcaster(broadcaster.name.orEmpty()) },
        )
    }

    /**
     * feedId becomes the episode's feedIdentifier, since the fragment does not select the feed's
     * id. A missing title becomes an empty string and a missing duration zero seconds.
     */
    fun toEpisode(episode: PodcastEpisodeFields, feedId: String?): Episode = episode.run {
        Episode(
            id = id,
            type = EpisodeType.PODCAST,
            title = title ?: "",
            name = title,
            description = description ?: subtitle,
            imageUrl = imageUrl,
            url = url,
            audioUrl = audioUrl,
            duration = toDurationSeconds(duration) ?: 0,
            publishedAt = parser.parseZonedDateTime(publishedAt),
            coreBroadcasters = podcastFeeds?.coreBroadcasters?.map { broadcaster ->
                Broadcaster(broadcaster.name.orEmpty())
            },
            parentName = podcastFeeds?.name,
            feedIdentifier = feedId,
        )
    }
}
