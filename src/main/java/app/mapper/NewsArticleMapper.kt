package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.NewsArticleByIdQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.CMSCategories
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.RadioProgrammes

class NewsArticleMapper {
    /**
     * Only the first list entry is mapped. An empty list still yields a NewsArticle, with every
     * scalar null and categories and programmes built around null values.
     */
    fun toNewsArticle(e: List<NewsArticleByIdQuery.Article>): NewsArticle {
        val item1 = e.firstOrNull()
        val article = item1?.newsArticle

        return NewsArticle(
            id = article?.id,
            title = article?.title,
            slug = article?.slug,
            summary = article?.summary,
            publishedAt = ZonedDateTimeParser.create().parseZonedDateTime(article?.publishedAt),
            url = article?.url,
            categories = CMSCategories(
                id = article?.cmsCategories?.slug,
                name =  article?.cmsCategories?.name
            ),
            imageUrl = article?.cmsImage?.url,
            radioProgrammes = RadioProgrammes(
                coreBroadcasters = article?.coreBroadcasters?.map {
                    // A broadcaster without a name keeps its place with an empty name, so the
                    // count matches the source.
                    Broadcaster(it.name.orEmpty())
                }
            )
        )
    }
}
