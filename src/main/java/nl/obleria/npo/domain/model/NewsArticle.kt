package nl.obleria.npo.domain.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A news article. appUrl opens it inside the app; url is the web page. The article belongs to a
 * program or to a podcast feed, whose broadcasters are shown with it.
 */
data class NewsArticle(
    val id: String? = null,
    val title: String? = null,
    val slug: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val publishedAt: ZonedDateTime? = null,
    val url: String? = null,
    val appUrl: String? = null,
    val imageUrl: String? = null,
    val categories: CMSCategories? = null,
    val radioProgrammes: RadioProgrammes? = null,
    val podcastFeeds: Podcast? = null
) : HomeNewsArticle, Serializable
