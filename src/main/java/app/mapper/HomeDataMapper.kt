/*
 * Turns one GraphQL home-page response into a HomeDataContainer, filling each section from its own
 * response field. Every section follows the same path: take the field's data list, drop null
 * entries, and map each entry's nested object into a domain model. A missing field or null data
 * gives an empty list for that section. One date parser, created per call, is shared by all
 * sections. Spotlight entries are split into podcast and episode lists, and broadcast items
 * without a usable title are dropped.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.HomeQuery
import app.util.toDurationSeconds
import com.apollographql.apollo3.api.ApolloResponse
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.CMSCategories
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.Headline
import nl.obleria.npo.domain.model.HomeDataContainer
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.RadioPhotoAssets
import nl.obleria.npo.domain.model.RadioPresenter
import nl.obleria.npo.domain.model.RadioProgrammes

/**
 * Holds no state between calls, so one instance can map any number of responses.
 */
class HomeDataMapper {
    fun toHomeDataContainer(response: ApolloResponse<HomeQuery.Data>): HomeDataContainer {
        // Created once per call and reused by every section below, so all timestamps in one
        // container go through the same parser instance.
        val parser = ZonedDateTimeParser.create()
        return HomeDataContainer().apply {
            // Can be null, for example when the response carries only errors; every section then
            // falls through the safe calls to orEmpty and ends up as an empty list.
            val homeData = response.data

            // Headlines keep the response order; a null entry in the data list is skipped rather
            // than mapped.
            headlines = homeData?.cms_app_headlines?.data?.filterNotNull().orEmpty()
                .map { headline ->
                    headline.headline.run {
                        // Uses this.headline to reach the nested content list rather than the
                        // receiver itself; the first element that HeadlineMapper turns into
                        // non-null content wins, and content stays null if the list is missing or
                        // nothing maps.
                        val content = this.headline
                            ?.filterNotNull()
                            ?.firstNotNullOfOrNull(HeadlineMapper::toHeadlineContent)

                        // Arguments are positional, so their order must match the Headline
                        // constructor's parameter order.
                        Headline(
                            id,
                            slug,
                            title,
                            tagText,
                            cmsImage?.url,
                            content
                        )
                    }
                }

            newsArticles = homeData?.cms_articles?.data?.filterNotNull().orEmpty()
                .map { newsArticle ->
                    newsArticle.article.run {
                        // Categories are always built, even when cmsCategories is null; both of
                        // their fields are then null.
                        NewsArticle(
                            id = id,
                            title = title,
                            slug = slug,
                            publishedAt = parser.parseZonedDateTime(publishedAt),
                            url = url,
                            summary = summary,
                            categories = CMSCategories(cmsCategories?.slug, cmsCategories?.name),
                            imageUrl = cmsImage?.url,
                            // The article's own broadcasters, which the news row shows.
                            radioProgrammes = RadioProgrammes(
                                coreBroadcasters = coreBroadcasters.map { broadcaster ->
                                    Broadcaster(broadcaster.name.orEmpty())
                                }
                            )
                        )
                    }
                }

            // Each suggestion holds either a podcast or an episode; the entry's own fields override the item's.
            val suggestedPodcastList = ArrayList<Podcast>()
            // Both lists are filled in one pass over the spotlights and assigned to the container
            // only after the pass ends.
            val suggestedEpisodeList = ArrayList<Episode>()
            // The value returned by map is not kept; each entry counts only through the add call
            // in its branch.
            homeData?.podcast_spotlights?.data?.filterNotNull().orEmpty()
                .map { entry ->
                    val podcast = entry.podcast_feeds?.firstOrNull()
                    val episode = entry.podcast_episodes?.firstOrNull()
                    // The podcast branch is checked first, so an entry holding both a feed and an
                    // episode becomes a podcast only; an entry holding neither adds nothing.
                    when {
                        // The entry's title, thumb URL and image URL replace the feed's when they
                        // are non-null; description, link and broadcasters always come from the
                        // feed.
                        podcast != null -> podcast.podcast.run {
                            suggestedPodcastList.add(
                                Podcast(
                                    id = id,
                                    mid = mid,
                                    name = entry.title ?: name,
                                    slug = slug,
                                    thumbURL = entry.thumb_url ?: thumb_url,
                                    imageURL = entry.image_url ?: image_url,
                                    description = description_html,
                                    url = links.firstOrNull()?.url,
                                    publishedAt = parser.parseZonedDateTime(published_at),
                                    coreBroadcasters = core_broadcasters.map { broadcaster ->
                                        Broadcaster(broadcaster.name.orEmpty())
                                    },
                                )
                            )
                        }
                        // A missing title becomes an empty string, and a duration that
                        // toDurationSeconds cannot turn into a number becomes 0.
                        episode != null -> episode.episode.run {
                            // The spotlight's image overrides the episode's own.
                            suggestedEpisodeList.add(
                                Episode(
                                    id = id,
                                    type = EpisodeType.PODCAST,
                                    title = title ?: "",
                                    description = subtitle,
                                    imageUrl = entry.image_url ?: imageUrl,
                                    url = url,
                                    audioUrl = audioUrl,
                                    duration = toDurationSeconds(duration) ?: 0,
                                    publishedAt = parser.parseZonedDateTime(publishedAt),
                                    coreBroadcasters = podcastFeeds?.coreBroadcasters?.map { broadcaster ->
                                        Broadcaster(broadcaster.name.orEmpty())
                                    },
                                    parentName = podcastFeeds?.name,
                                )
                            )
                        }
                        else -> null
                    }
                }
            // Safe to assign here because the pass above has already added every spotlight.
            suggestedPodcasts = suggestedPodcastList
            suggestedEpisodes = suggestedEpisodeList

            // Uses the same Episode mapping as a spotlight episode, but with no override, so
            // imageUrl is always the episode's own.
            newEpisodes = homeData?.podcast_episodes?.data?.filterNotNull().orEmpty()
                .map { episode ->
                    episode.episode.run {
                        Episode(
                            id = id,
                            type = EpisodeType.PODCAST,
                            title = title ?: "",
                            description = subtitle,
                            imageUrl = imageUrl,
                            url = url,
                            audioUrl = audioUrl,
                            duration = toDurationSeconds(duration) ?: 0,
                            publishedAt = parser.parseZonedDateTime(publishedAt),
                            coreBroadcasters = podcastFeeds?.coreBroadcasters?.map { broadcaster ->
                                Broadcaster(broadcaster.name.orEmpty())
                            },
                            parentName = podcastFeeds?.name,
                        )
                    }
                }

            programs = homeData?.radio_programmes?.data?.filterNotNull().orEmpty()
                .map { program ->
                    program.program.run {
                        // The first five arguments are positional and must keep the Program
                        // constructor's order; the photo asset object is built even when its URL
                        // is null.
                        Program(
                            id,
                            mid,
                            slug,
                            name,
                            description,
                            url = url,
                            radioPhotoAssets = RadioPhotoAssets(radioPhotoAssets?.url),
                            coreBroadcasters = coreBroadcasters.map { broadcaster ->
                                Broadcaster(broadcaster.name.orEmpty())
                            },
                            radioPresenters = radioPresenters.map { presenter ->
                                RadioPresenter(presenter.name.orEmpty())
                            }
                        )
                    }
                }

            // Same mapping as a spotlight podcast without entry overrides; url is the first link's
            // URL, or null when there are no links.
            podcasts = homeData?.podcast_feeds?.data?.filterNotNull().orEmpty()
                .map { podcast ->
                    podcast.podcast.run {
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
                            coreBroadcasters = core_broadcasters.map { broadcaster ->
                                Broadcaster(broadcaster.name.orEmpty())
                            },
                        )
                    }
                }

            // mapNotNull lets the block return null to drop a broadcast item entirely.
            latestBroadcastItems = homeData?.radio_broadcast_items?.data?.filterNotNull().orEmpty()
                .mapNotNull { homeClip ->
                    homeClip.episodeDto.run {
                        // Each detail field is taken separately from the first media item whose
                        // first source has that field. Title, duration, start, end and audio can
                        // therefore come from different media items.
                        val title = this.body.orEmpty().asSequence()
                            .mapNotNull {
                                it?.assets?.assets?.firstOrNull()?.asset?.asset?.title
                            }
                            .firstOrNull()
                        // The value is treated as milliseconds and converted to whole seconds when
                        // the Episode is built below.
                        val durationMillis = this.body.orEmpty().asSequence()
                            .mapNotNull {
                                it?.assets?.assets?.firstOrNull()?.asset?.asset?.duration
                            }
                            .firstOrNull()
                        val startTime = this.body.orEmpty().asSequence()
                            .mapNotNull {
                                it?.assets?.assets?.firstOrNull()?.asset?.asset?.startTime
                            }
                            .firstOrNull()
                        val endTime = this.body.orEmpty().asSequence()
                            .mapNotNull {
                                it?.assets?.assets?.firstOrNull()?.asset?.asset?.endTime
                            }
                            .firstOrNull()

                        // Joins the text of every body element that has text, with no separator;
                        // it is null only when the body itself is null, and an empty string when
                        // no element has text.
                        val body = this.body
                            ?.mapNotNull {
                                it?.text?.text
                            }
                            ?.joinToString("")

                        // A null, empty or whitespace-only title drops the item, so every kept
                        // fragment has a visible title.
                        if (title.isNullOrBlank()) {
                            null
                        } else {
                            // The audio URL follows the same first-found rule as the fields above,
                            // so it may come from a different media item than the title. A
                            // durationMillis of 90500 becomes 90 seconds after dividing by 1000
                            // and converting to Long, and a missing duration becomes 0.
                            Episode(
                                id = id,
                                type = EpisodeType.FRAGMENT,
                                title = title,
                                description = body,
                                imageUrl = imageUrl,
                                audioUrl = this.body.orEmpty().firstNotNullOfOrNull { it?.assets?.assets?.firstOrNull()?.asset?.asset?.url },
                                duration = durationMillis?.div(1000)?.toLong() ?: 0,
                                publishedAt = parser.parseZonedDateTime(publishedAt),
                                from = parser.parseZonedDateTime(startTime),
                                until = parser.parseZonedDateTime(endTime),
                                coreBroadcasters = coreBroadcasters.map { broadcaster ->
                                    Broadcaster(broadcaster.name.orEmpty())
                                },
                                parentName = radioProgrammes?.name,
                                feedIdentifier = radioProgrammes?.id
                            )
                        }
                    }
                }
        }
    }
}
