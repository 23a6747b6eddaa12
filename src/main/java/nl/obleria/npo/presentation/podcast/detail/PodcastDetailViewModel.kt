/*
 * Holds one podcast's detail screen. loadPodcast fetches the podcast once, by id before url name,
 * and showPodcast publishes it to podcast and pushes its id and the current sort option into
 * episodesSource. episodes builds a new Pager for every value of episodesSource, so sortEpisodes
 * and retry only need to push a pair to reload the list. isFavorite joins the favourites stream
 * with podcast. All tracking reads the podcast through podcastTitle and buildPageContext, so
 * before a load it reports an empty title and null broadcasters and mid. Queue, download and
 * progress lookups go straight to their use cases.
 */
package nl.obleria.npo.presentation.podcast.detail

import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.analytics.AnalyticsEvent
import app.player.ConnectivityHelper
import app.tracking.TrackPageLoadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import favorites.AddOrRemoveFavoriteUseCase
import favorites.GetObservableFavoritesUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.SortOption
import offline.GetItemDownloadStateUseCase
import offline.ReleaseAllOfflineContentUseCase
import podcast.GetPodcastBySlugUseCase
import podcast.GetPodcastEpisodesUseCase
import podcast.GetPodcastsByIdsUseCase
import progress.GetProgressForPlayerItemUseCase
import queue.IsItemQueuedUseCase
import tracking.TrackClickUseCase

/**
 * A podcast opened by its id or url name, its episodes paged in the chosen sort order, and its
 * favourite state.
 */
@HiltViewModel
class PodcastDetailViewModel @Inject constructor(
    getObservableFavorites: GetObservableFavoritesUseCase,
    connectivityHelper: ConnectivityHelper,
    private val getPodcastsByIds: GetPodcastsByIdsUseCase,
    private val getPodcastBySlug: GetPodcastBySlugUseCase,
    private val getPodcastEpisodes: GetPodcastEpisodesUseCase,
    private val addOrRemoveFavorite: AddOrRemoveFavoriteUseCase,
    private val isItemQueued: IsItemQueuedUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val releaseAllOfflineContent: ReleaseAllOfflineContentUseCase,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    /**
     * Set only by loadPodcast: EMPTY at once when neither key is given, otherwise LOADING and then
     * ERROR, EMPTY or SUCCESS when the lookup returns.
     */
    val dataState = MutableLiveData(DataState.INITIAL)

    val connectivity = connectivityHelper.observeConnectivity().asLiveData()

    /**
     * Written only by showPodcast. Once it holds a value, loadPodcast returns at once, so the
     * first podcast loaded stays for the life of the view model.
     */
    val podcast: MutableLiveData<Podcast> = MutableLiveData()

    val sortOptions = listOf(SortOption.Newest, SortOption.Oldest)
    /**
     * Starts as Newest, the first of sortOptions. showPodcast pairs the id with whatever option is
     * current, so an option picked before the podcast arrives is the one loaded first.
     */
    var sortOption: SortOption = sortOptions.first()
        private set

    /**
     * Every set here builds a new Pager through switchMap, even when the pair is equal to the last
     * one. showPodcast and sortEpisodes are its only writers.
     */
    private val episodesSource = MutableLiveData<Pair<String, SortOption>>()

    /**
     * Each (podcast id, sort option) gets its own Pager, because a PagingSource cannot be reused
     * once invalidated. The pages are cached in viewModelScope so they survive configuration
     * changes.
     */
    val episodes = episodesSource.switchMap { (podcastId, sort) ->
        Pager(PagingConfig(pageSize = PAGE_SIZE, prefetchDistance = 5)) {
            // Paging calls this lambda again for every refresh. Each new source gets the same id
            // and sort, and its refresh key sends it back to page 1.
            PodcastEpisodesPagingSource(getPodcastEpisodes, podcastId, sort)
        }.liveData.cachedIn(viewModelScope)
    }

    /**
     * Emits once both the favourites and a podcast are known, and again when either changes.
     */
    val isFavorite: LiveData<Boolean> = getObservableFavorites.execute()
        .asLiveData()
        .switchMap { favorites ->
            podcast.map { podcast -> favorites.any { it == podcast.favoriteId } }
        }

    /**
     * Loads the podcast by id when one is given, else by url name; with neither the state becomes
     * EMPTY. A podcast already shown is not loaded again.
     */
    fun loadPodcast(podcastUrlName: String?, id: String?) {
        // Also keeps a configuration change from loading again, because the view model, and so
        // podcast, outlives it.
        if (podcast.value != null) return
        // Blank counts as missing. A blank id with a url name set loads by url name, and two blank
        // keys end at EMPTY without a request.
        if (id.isNullOrBlank() && podcastUrlName.isNullOrBlank()) {
            dataState.value = DataState.EMPTY
            return
        }
        dataState.value = DataState.LOADING
        viewModelScope.launch {
            // The id lookup takes a list, so the one id is wrapped. Only the first podcast
            // returned is kept, together with the lookup's error, in a DataContainer shaped like
            // the url-name result.
            val container = if (!id.isNullOrBlank()) {
                getPodcastsByIds.execute(listOf(id)).let { DataContainer(it.data.firstOrNull(), it.error) }
            } else {
                // orEmpty only satisfies the type. This branch runs only when the id is blank, and
                // the check above then ensures the url name is not.
                getPodcastBySlug.execute(podcastUrlName.orEmpty())
            }
            val loaded = container.data
            dataState.value = when {
                // An error wins over an empty result.
                container.error != null -> DataState.ERROR
                loaded == null -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
            // A podcast returned together with an error is still shown, while the state stays
            // ERROR.
            loaded?.let(::showPodcast)
        }
    }

    /**
     * Retries a failed load with the same arguments.
     */
    fun retry(podcastUrlName: String?, id: String?) {
        // With a podcast already shown, this republishes it and pushes its id and sort again,
        // which builds a new Pager and so reloads only the episodes. Otherwise it runs
        // loadPodcast, whose guard no longer stops it.
        podcast.value?.let { showPodcast(it) } ?: loadPodcast(podcastUrlName, id)
    }

    private fun showPodcast(podcast: Podcast) {
        this.podcast.value = podcast
        // A podcast without an id is shown without episodes, because episodesSource keeps its
        // previous value.
        podcast.id?.let { episodesSource.value = it to sortOption }
    }

    /**
     * Picking the option that is already active does not reload.
     */
    fun sortEpisodes(sort: SortOption) {
        if (sort == sortOption) return
        sortOption = sort
        // Without a podcast only sortOption changes, and showPodcast uses it later.
        podcast.value?.id?.let { episodesSource.value = it to sort }
        // Sent after the switch, with the new option's title. It is sent even when no podcast is
        // loaded, and then carries an empty podcast title.
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastSortByTitle(podcastTitle(), sort.title))
    }

    /**
     * Gives 0 for Newest and 1 for Oldest, and -1 if sortEpisodes was given an option outside
     * sortOptions.
     */
    fun getSelectedSortIndex(): Int = sortOptions.indexOf(sortOption)

    fun toggleFavorite() {
        // Does nothing before a podcast is loaded.
        val podcast = podcast.value ?: return
        // Reported only when the podcast becomes a favourite.
        if (isFavorite.value != true) {
            trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastFavorite(podcastTitle()))
        }
        // isFavorite is not set here. It changes only when the observed favourites stream emits. A
        // null isFavorite, as before favourites arrive, counts as not favourite above, so the
        // event is sent.
        addOrRemoveFavorite.execute(podcast)
    }

    fun isQueued(episode: Episode): Boolean = isItemQueued.execute(episode)

    fun getDownloadState(episode: Episode) = getItemDownloadState.execute(episode)

    suspend fun getProgress(identifier: String) = getProgressForPlayerItem.execute(identifier)

    fun releaseOfflineContent() {
        releaseAllOfflineContent.execute()
    }

    fun trackPageLoadEvent() {
        trackPageLoad.execute(buildPageContext())
    }

    fun trackReadMore() {
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastReadMore(podcastTitle()))
    }

    fun trackShare() {
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastShare(podcastTitle()))
    }

    fun trackEpisodeCard(episode: Episode) {
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastEpisodeCard(episode.title, podcastTitle()))
    }

    fun trackEpisodeMenu(episode: Episode) {
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastEpisodeCardMenu(episode.title, podcastTitle()))
    }

    fun trackEpisodePlayPause(episode: Episode, isPlaying: Boolean) {
        // isPlaying is the state before the tap: a playing episode sends Pause and a stopped one
        // sends Play.
        val event = if (isPlaying) {
            AnalyticsEvent.PodcastEpisodeCardPause(episode.title, podcastTitle())
        } else {
            AnalyticsEvent.PodcastEpisodeCardPlay(episode.title, podcastTitle())
        }
        trackClick.execute(buildPageContext(), event)
    }

    fun trackEpisodeAddToQueue(episode: Episode) {
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastEpisodeCardAddToQueue(episode.title, podcastTitle()))
    }

    fun trackEpisodeDownload(episode: Episode) {
        trackClick.execute(buildPageContext(), AnalyticsEvent.PodcastEpisodeCardDownload(episode.title, podcastTitle()))
    }

    /**
     * Broadcasters named "A" and "B" give "A_|_B".
     */
    fun buildPageContext(): PageContext = PageContext.PodcastPage(
        title = podcastTitle(),
        broadcasters = podcast.value?.coreBroadcasters?.joinToString("_|_") { it.name },
        mid = podcast.value?.mid,
    )

    /**
     * With A and B this gives "A / B"; empty without broadcasters.
     */
    fun getBroadcastersText(): String =
        podcast.value?.coreBroadcasters?.joinToString(separator = " / ") { it.name }.orEmpty()

    /**
     * Every tracking event's podcast title comes from here. It is empty before a podcast is loaded
     * or when the podcast has no name.
     */
    private fun podcastTitle(): String = podcast.value?.name.orEmpty()

    private companion object {
        const val PAGE_SIZE = 20
    }
}
