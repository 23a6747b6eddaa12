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
import java.time.Duration
import java.time.temporal.ChronoUnit

class HomeDataMapper {
    /**
     * Every section is read from a possibly null response.data, so a response without data gives a
     * container whose lists are all empty instead of throwing.
     */
    fun toHomeDataContainer(response: ApolloResponse<HomeQuery.Data>): HomeDataContainer {
        val parser = ZonedDateTimeParser.getInstance()
        return HomeDataContainer().apply {
            val homeData = response.data

            // Null items are dropped before mapping, so list order follows the response minus the
            // gaps.
            headlines = homeData?.headlines?.items?.filterNotNull().orEmpty()
                .map { headline ->
                    headline.headline.run {
                        // The headline keeps only the first content entry that HeadlineMapper can
                        // convert; if none converts, or contents is null, content stays null.
                        val content = contents
                            ?.filterNotNull()
                            ?.firstNotNullOfOrNull(HeadlineMapper::toHeadlineContent)

                        Headline(
                            id,
                            slug,
                            title,
                            cmsTag,
                            cmsImage?.url,
                            content
                        )
                    }
                }

            newsArticles = homeData?.newsArticles?.items?.filterNotNull().orEmpty()
                .map { newsArticle ->
                    newsArticle.article.run {
                        NewsArticle(
                            id = id,
                            title = title,
                            slug = slug,
                            publishedAt = publishedAt,
                            url = url,
                            subtitle = summary,
                            category = CMSCategories(category?.cmsCategoryId, category?.name),
                            imageUrl = image?.url,
                            programmes = RadioProgrammes(
                                programme?.title,
                                programme?.name,
                                broadcasters = programme?.broadcasters?.map { broadcaster ->
                                    Broadcaster(broadcaster?.name)
                                }
                            ),
                            podcast = Podcast(
                                id = podcast?.id,
                                radio = podcast?.broadcasters?.map { broadcaster ->
                                    Broadcaster(broadcaster?.name)
                                }
                            )
                        )
                    }
                }

            // Each suggestion holds either a podcast or an episode; the entry's own fields override the item's.
            val suggestedPodcastList = ArrayList<Podcast>()
            // Both lists are filled by side effect inside the map below, and the map's own result
            // is discarded.
            val suggestedEpisodeList = ArrayList<Episode>()
            homeData?.suggestedPodcasts?.items?.filterNotNull().orEmpty()
                .map { entry ->
                    val podcast = entry.podcasts?.firstOrNull()
                    val episode = entry.episodes?.firstOrNull()
                    // Podcast is tested first, so an entry carrying both keeps only the podcast
                    // and its episode is ignored. An entry with neither yields null and adds
                    // nothing to either list.
                    when {
                        podcast != null -> podcast.podcast.run {
                            // Each override applies only when the entry field is null; an empty
                            // but non-null entry value still wins over the podcast's own value.
                            suggestedPodcastList.add(
                                Podcast(
                                    id = id,
                                    mid = mid,
                                    title = entry.title ?: name,
                                    slug = slug,
                                    thumbUrl = entry.description ?: thumbUrl,
                                    imageUrl = entry.id ?: imageUrl,
                                    body = descriptionHtml,
                                    url = links?.firstOrNull()?.url,
                                    author = authorName,
                                    publishedAt = parser.parseZonedDateTime(publishedAt),
                                    radio = coreBroadcasters?.map { broadcaster ->
                                        Broadcaster(broadcaster?.name)
                                    },
                                )
                            )
                        }
                        episode != null -> episode.episode.run {
                            // The elvis on entry.id covers the whole audio expression. A null
                            // entry.id falls back to audioUrl, and a null or blank audioUrl falls
                            // back in turn to the program title.
                            suggestedEpisodeList.add(
                                Episode(
                                    EpisodeType.PODCAST,
                                    id,
                                    title ?: "",
                                    slug,
                                    program?.name,
                                    entry.title ?: imageUrl,
                                    mediaUrl,
                                    subtitle,
                                    entry.id ?: audioUrl.orEmpty().ifBlank { program?.title },
                                    category,
                                    url,
                                    Duration.of(toDurationSeconds(duration) ?: 0, ChronoUnit.SECONDS),
                                    parser.parseZonedDateTime(publishedAt),
                                    startTime = null,
                                    endTime = null,
                                    radio = program?.broadcasters?.map { broadcaster ->
                                        Broadcaster(broadcaster?.name)
                                    },
                                )
                            )
                        }
                        else -> null
                    }
                }
            suggestedPodcasts = suggestedPodcastList
            suggestedEpisodes = suggestedEpisodeList

            newEpisodes = homeData?.newEpisodes?.items?.filterNotNull().orEmpty()
                .map { episode ->
                    episode.episode.run {
                        // A missing title becomes an empty string, and a missing or unparseable
                        // duration becomes zero seconds, not null.
                        Episode(
                            EpisodeType.PODCAST,
                            id,
                            title ?: "",
                            slug,
                            program?.name,
                            imageUrl,
                            mediaUrl,
                            subtitle,
                            audioUrl.orEmpty().ifBlank { program?.title },
                            category,
                            url,
                            Duration.of(toDurationSeconds(duration) ?: 0, ChronoUnit.SECONDS),
                            parser.parseZonedDateTime(publishedAt),
                            startTime = null,
                            endTime = null,
                            radio = program?.broadcasters?.map { broadcaster ->
                                Broadcaster(broadcaster?.name)
                            },
                        )
                    }
                }

            programs = homeData?.programs?.items?.filterNotNull().orEmpty()
                .map { program ->
                    program.program.run {
                        Program(
                            id,
                            title,
                            tagline,
                            slug,
                            null,
                            null,
                            description,
                            photoAssets = RadioPhotoAssets(image?.url),
                            radioBroadcasters = broadcasters?.map { broadcaster ->
                                Broadcaster(broadcaster?.name)
                            },
                            radioPresenters = presenters?.map { presenter ->
                                RadioPresenter(presenter?.name)
                            }
                        )
                    }
                }

            podcasts = homeData?.podcasts?.items?.filterNotNull().orEmpty()
                .map { podcast ->
                    podcast.podcast.run {
                        Podcast(
                            id = id,
                            mid = mid,
                            title = name,
                            slug = slug,
                            thumbUrl = thumbUrl,
                            imageUrl = imageUrl,
                            body = descriptionHtml,
                            url = links?.firstOrNull()?.url,
                            author = authorName,
                            publishedAt = parser.parseZonedDateTime(publishedAt),
                            radio = coreBroadcasters?.map { broadcaster ->
                                Broadcaster(broadcaster?.name)
                            },
                        )
                    }
                }

            // mapNotNull drops every clip whose lambda below returns null, so those clips never
            // reach the list.
            latestBroadcastItems = homeData?.latestBroadcasts?.items?.filterNotNull().orEmpty()
                .mapNotNull { homeClip ->
                    homeClip.episodeDto.run {
                        // Each detail field is taken separately from the first media item whose
                        // first source has that field. Title, duration, start and end can
                        // therefore come from different media items.
                        val title = this.mediaItems.orEmpty().asSequence()
                            .mapNotNull {
                                it?.part?.sources?.firstOrNull()?.ref?.details?.title
                            }
                            .firstOrNull()
                        val durationMillis = this.mediaItems.orEmpty().asSequence()
                            .mapNotNull {
                                it?.part?.sources?.firstOrNull()?.ref?.details?.durationMillis
                            }
                            .firstOrNull()
                        val startTime = this.mediaItems.orEmpty().asSequence()
                            .mapNotNull {
                                it?.part?.sources?.firstOrNull()?.ref?.details?.startTime
                            }
                            .firstOrNull()
                        val endTime = this.mediaItems.orEmpty().asSequence()
                            .mapNotNull {
                                it?.part?.sources?.firstOrNull()?.ref?.details?.endTime
                            }
                            .firstOrNull()

                        // Texts are joined with no separator. Body is null only when mediaItems
                        // itself is null, and it is an empty string when no item has title text.
                        val body = this.mediaItems
                            ?.mapNotNull {
                                it?.title?.text
                            }
                            ?.joinToString("")

                        // A clip with a missing or blank detail title is dropped, even if every
                        // other field is present.
                        if (title.isNullOrBlank()) {
                            null
                        } else {
                            // The millisecond duration is cut down to whole seconds by integer
                            // division. For example, 90500 ms gives 90 s and 999 ms gives 0 s. A
                            // missing duration also gives zero.
                            Episode(
                                EpisodeType.FRAGMENT,
                                id,
                                programName?.name ?: "",
                                broadcasterInfo?.name,
                                broadcasterInfo?.id,
                                subtitle,
                                null,
                                imageUrl,
                                programId?.id,
                                title,
                                body,
                                duration = Duration.of(
                                    durationMillis?.div(1000.toLong()) ?: 0,
                                    ChronoUnit.SECONDS
                                ),
                                publishedAt = parser.parseZonedDateTime(publishedAt),
                                startTime = parser.parseZonedDateTime(startTime),
                                endTime = parser.parseZonedDateTime(endTime),
                                radio = broadcasterInfo?.broadcasters?.map { broadcaster ->
                                    Broadcaster(broadcaster?.name)
                                }
                            )
                        }
                    }
                }
        }
    }
}
