package app.mapper

import app.nowplaying.NewsArticlesQuery
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.CMSCategories
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.RadioProgrammes

class NewsArticleListMapper {
    /**
     * One NewsArticle per item, in input order; empty input gives an empty list. newsArticle is
     * read without a null check, unlike the nested details.
     */
    fun toNewsArticles(e: List<NewsArticlesQuery.Item>): List<NewsArticle> {
        return e.map {
            val article = it.newsArticle

            NewsArticle(
                id = article.id,
                title = article.title,
                slug = article.slug,
                summary = article.summary,
                externalPublishedAt = article.publishedAt,
                description = article.description,
                category = CMSCategories(
                    primary = article.categoryDetails?.primary,
                    secondary =  article.categoryDetails?.secondary
                ),
                imageUrl = article.imageDetails?.url,
                category_string = article.categoryItem?.name,
                programs = RadioProgrammes(
                    id = article.broadcasterList?.id,
                    name = article.broadcasterList?.name,
                    broadcasters = article.broadcasterList?.broadcasters?.map {
                        // Null entries are kept as Broadcaster(null), so positions line up with
                        // the source list.
                        Broadcaster(it?.name)
                    }
                ),
                podcast_id = Podcast(
                    id = article.podcastList?.id,
                    broadcasters = article.podcastList?.broadcasters?.map {
                        Broadcaster(it?.name)
                    }
                )
            )
        }
    }
}
