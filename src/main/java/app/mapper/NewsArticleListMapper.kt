/*
 * Converts each news-article query item into a NewsArticle, one output per input and in the same
 * order. The category id is filled from the category slug. Broadcasters are wrapped in a
 * RadioProgrammes that carries only that list.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.NewsArticlesQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.CMSCategories
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.RadioProgrammes

class NewsArticleListMapper {
    fun toNewsArticles(e: List<NewsArticlesQuery.Item>): List<NewsArticle> {
        // One parser is created per call and reused for every item's publishedAt.
        val parser = ZonedDateTimeParser.create()
        // An empty input list yields an empty result.
        return e.map {
            val article = it.newsArticle

            NewsArticle(
                id = article.id,
                title = article.title,
                slug = article.slug,
                summary = article.summary,
                publishedAt = parser.parseZonedDateTime(article.publishedAt),
                url = article.url,
                categories = CMSCategories(
                    id = article.cmsCategories?.slug,
                    name =  article.cmsCategories?.name
                ),
                imageUrl = article.cmsImage?.url,
                radioProgrammes = RadioProgrammes(
                    coreBroadcasters = article.coreBroadcasters.map {
                        // A broadcaster without a name is kept with an empty name, so positions
                        // line up with the source list.
                        Broadcaster(it.name.orEmpty())
                    }
                )
            )
        }
    }
}
