/*
 * Looks up one news article on a coroutine bound to the view model's lifetime, then passes it to a
 * callback from the caller. The channel slug is fetched first and sent with the article id to the
 * lookup.
 */
package nl.obleria.npo.presentation.newsarticle.detail

import app.tracking.TrackPageLoadUseCase
import nl.obleria.npo.data.provider.BasicAuth
import app.player.ConnectivityHelper
import channel.GetBuildFlavorChannelSlug
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import db.GetNewsArticleByIdUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.NewsArticle

@HiltViewModel
class NewsArticleViewModel @Inject constructor(
    private val getNewsArticleByIdUseCase: GetNewsArticleByIdUseCase,
    private val getBasicAuth: BasicAuth,
    private val getBuildFlavorChannelSlug: GetBuildFlavorChannelSlug,
    private val connectivityHelper: ConnectivityHelper,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {
    private val stateData = MutableLiveData(DataState.LOADING)
    /**
     * Read once at construction, so later connectivity changes do not update this value.
     */
    private val isConnected = connectivityHelper.isConnected()
    private val articleData = MutableLiveData<NewsArticle?>()

    fun getNewsArticleById(id: String, callback: (NewsArticle) -> Unit) {
        viewModelScope.launch {
            val slug = getBuildFlavorChannelSlug()
            // The callback runs only when an article is found. A null result leaves it uncalled.
            getNewsArticleByIdUseCase(slug ,id)?.let(callback)
        }
    }
}
