/*
 * Gives the news overview screen its paged articles, connectivity state and page tracking. The
 * current paging source is held in a LiveData. Each refresh sets a new source, and switchMap wraps
 * it in a new Pager, so the list reloads from page 1. The pager's factory hands back that one
 * instance, so setting a fresh source is the way to reload.
 */
package nl.obleria.npo.presentation.newsarticle.overview

import channel.GetBuildFlavorChannelSlug
import app.tracking.TrackPageLoadUseCase
import analytics.PageContext as PageContext2
import app.player.ConnectivityHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import news.GetNewsArticlesUseCase
import nl.obleria.npo.domain.model.NewsArticle

@HiltViewModel
class NewsArticleOverviewViewModel @Inject constructor(
        private val newsArticlesUseCase: GetNewsArticlesUseCase,
        private val buildFlavorChannelSlug: GetBuildFlavorChannelSlug,
        private val connectivityHelper: ConnectivityHelper,
        private val trackPageLoad: TrackPageLoadUseCase
): ViewModel() {

    val connectivityLiveData = connectivityHelper.observeConnectivity().asLiveData()

    /**
     * Read at each call, so isConnected follows the live state as connectivityLiveData does.
     */
    private val connected get() = connectivityHelper.isConnected()

    private val pagingSourceLiveData = MutableLiveData(NewsArticleOverviewPagingSource(newsArticlesUseCase, buildFlavorChannelSlug))

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so observers that subscribe again get
     * them without a new load.
     */
    val newsArticles = pagingSourceLiveData.switchMap { source ->
        Pager(
            config = pagingConfig,
            pagingSourceFactory = { source }
        ).liveData.cachedIn(viewModelScope)
    }

    /**
     * The source built at construction is replaced here by a second one before anything has
     * observed the list.
     */
    init { refresh() }

    private fun refreshSource() = pagingSourceLiveData.setValue(
            NewsArticleOverviewPagingSource(newsArticlesUseCase, buildFlavorChannelSlug)
    )

    fun refresh() = refreshSource()

    fun isConnected() = connected

    /**
     * A getter, so every Pager gets its own config: 10 items per page, with the next load starting
     * when the user is within 2 items of the end.
     */
    private val pagingConfig get() = PagingConfig(
        pageSize = 10,
        prefetchDistance = 2
    )

    /**
     * A missing title becomes an empty string. Broadcaster names are joined with "_|_", so names A
     * and B give "A_|_B", and the value is null when there is no radio programme.
     */
    fun trackArticleOpened(newsArticle: NewsArticle) = trackPageLoad(PageContext2.NewsArticlePage(
            trackingInfo = newsArticle.title ?: "",
            broadcasterNames = newsArticle.radioProgrammes?.coreBroadcasters?.map { it.name }
            ?.joinToString("_|_"),
            radioProgramme = newsArticle.radioProgrammes?.name,
            contentId = newsArticle.id,
            category = newsArticle.categories?.name,
    ))

    /**
     * Closing an article reports the overview page as loaded again.
     */
    fun trackDismiss() = trackPageLoad(PageContext2.NewsArticleOverviewPage)

}
