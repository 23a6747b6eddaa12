/*
 * Loads news articles one page at a time for the Paging library, asking the use case for a page of
 * the build flavor's channel. Page numbers start at 1. A refresh also goes back to page 1.
 */
package nl.obleria.npo.presentation.newsarticle.overview

import channel.GetBuildFlavorChannelSlug
import extensions.isNetworkError
import logging.Logger2
import news.GetNewsArticlesUseCase
import androidx.paging.PagingSource
import androidx.paging.PagingState
import nl.obleria.npo.domain.model.NewsArticle
import retrofit2.HttpException
import java.io.IOException

class NewsArticleOverviewPagingSource(
        private val newsArticlesUseCase: GetNewsArticlesUseCase,
        private val buildFlavorChannelSlug: GetBuildFlavorChannelSlug
): PagingSource<Int, NewsArticle>() {

    // A refresh always starts again from the first page
    override fun getRefreshKey(state: PagingState<Int, NewsArticle>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NewsArticle> = try {
        val currentPage = params.key ?: 1

        val articlesResult = newsArticlesUseCase(
                broadcaster = buildFlavorChannelSlug(),
                page = currentPage
        )

        val articles = articlesResult.data
        // An empty page ends paging. For example, page 3 with articles gives next key 4, while
        // page 3 with none gives null.
        val nextPage = if (articles.isNotEmpty()) currentPage + 1 else null

        // A network error in the result becomes an error state even if data came back; any other
        // error still yields a page.
        if(isNetworkError(articlesResult.error)) {
            LoadResult.Error(Exception("Encountered network error"))
        } else {
            // No previous key is given, so paging only moves forward.
            LoadResult.Page(articles, null, nextPage)
        }
    } catch (e: IOException) {
        Logger2.logException(e)
        LoadResult.Error(e)
    } catch (e: HttpException) {
        Logger2.logException(e)
        LoadResult.Error(e)
    }

}
