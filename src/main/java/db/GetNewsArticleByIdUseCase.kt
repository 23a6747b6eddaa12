package db

import app.mapper.NewsArticleMapper
import app.nowplaying.NewsArticleByIdQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.NewsArticle

/**
 * One news article of a channel by its id. An id the channel does not have, or a failed request,
 * gives null.
 */
class GetNewsArticleByIdUseCase(
    private val apolloClient: ApolloClient,
    private val newsArticleMapper: NewsArticleMapper
) {
    suspend operator fun invoke(channel: String, id: String): NewsArticle? = try {
        apolloClient.query(NewsArticleByIdQuery(channel, id)).execute().data?.cms_articles?.data
            ?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let(newsArticleMapper::toNewsArticle)
    } catch (e: ApolloException) {
        Logger.logException(e, "news article $id of $channel failed")
        null
    }
}
