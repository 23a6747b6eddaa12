package app.mapper

import app.nowplaying.SourceItem
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.CMSCategories
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.RadioProgrammes

class NewsArticleMapper {
    /**
     * Only the first list entry is mapped. An empty list still yields a NewsArticle, with every
     * scalar null and category and programs built around null values.
     */
    fun toNewsArticle(e: List<SourceItem.Article>): NewsArticle {
        val item1 = e.firstOrNull()
        val article = item1?.newsArticle

        return NewsArticle(
            id = article?.id,
            title = article?.title,
            slug = article?.slug,
            summary = article?.summary,
            externalPublishedAt = article?.publishedAt,
            description = article?.description,
            category = CMSCategories(
                primary = article?.categoryDetails?.primary,
                secondary =  article?.categoryDetails?.secondary
            ),
            imageUrl = article?.imageDetails?.url,
            programs = RadioProgrammes(
                id = article?.broadcasterList?.id,
                name = null,
                slug = article?.broadcasterList?.slug,
                broadcasters = article?.broadcasterList?.broadcasters?.map {
                    // Null broadcaster entries become a Broadcaster with a null name rather than
                    // being dropped, so the count matches the source.
                    Broadcaster(it?.name)
                },
                images = null
            )
        )
    }
}
