package news

import app.mapper.NewsArticleListMapper
import app.nowplaying.NewsArticlesQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.NewsArticle

/**
 * One page (from 1) of the featured news articles of a broadcaster's channel; a page past the last
 * is empty. A failed request gives an empty page and the error.
 */
class GetNewsArticlesUseCase(
    private val apolloClient: ApolloClient,
    private val newsArticleListMapper: NewsArticleListMapper
) {
    suspend operator fun invoke(broadcaster: String, page: Int): DataContainer<List<NewsArticle>> = try {
        val articles = apolloClient.query(NewsArticlesQuery(broadcaster, page)).execute().data?.cms_articles
        DataContainer(newsArticleListMapper.toNewsArticles(articles?.data?.filterNotNull().orEmpty()))
    } catch (e: ApolloException) {
        Logger.logException(e, "news articles page $page of $broadcaster failed")
        DataContainer(emptyList(), e)
    }
}
