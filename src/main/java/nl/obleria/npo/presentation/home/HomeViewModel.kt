/*
 * Backs the home screen. refresh, started from init, loads the home feed and, when their flags are
 * on, classical concerts, playlists and theme channels, puts each list into its own LiveData and
 * ends with one DataState. The show flags are read once at construction and decide which sections
 * the home feed request asks for and which extra requests run. loadData starts a separate polling
 * loop that fetches what is on air every eight seconds and switches the published NowPlayingItem
 * between the program and the playing track; cancelLoading stops it. The other methods send
 * home-screen clicks and page loads to analytics, with every click reported under the one lazily
 * created pageContext.
 */
package nl.obleria.npo.presentation.home

import app.analytics.AnalyticsEvent
import analytics.PageContext
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import channel.GetBuildFlavorChannelSlug
import usecases.GetThemeChannelsUseCase
import classical.GetClassicalConcertsUseCase
import classical.GetClassicalPlaylistsUseCase
import app.res.FeatureFlags
import app.player.ConnectivityHelper
import continuelistening.GetContinueListeningItemsUseCase
import app.time.DateFormats
import dagger.hilt.android.lifecycle.HiltViewModel
import app.extensions.ContainerErrorChecker.hasError
import homecontent.GetHomeContentUseCase
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.Chapter
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.Click
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.HomeHeadline
import nl.obleria.npo.domain.model.HomeNewsArticle
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.ThemeChannelType
import nl.obleria.npo.presentation.util.urlToByteArray
import notifications.NotificationTopicSubscriptionManager
import nowplaying.GetNowPlayingUseCase
import settings.FirstTimeOpenedUseCase
import settings.ShouldAskForInAppReviewUseCase
import refresh.ShouldRefreshDataUseCase
import settings.UpdateInAppReviewRequestUseCase
import refresh.UpdateShouldRefreshDataUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

/**
 * Constructor parameters without val are used only during construction: getContinueListeningItems
 * and notificationTopicSubscriptionManager each supply one flow for a LiveData field.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    getContinueListeningItems: GetContinueListeningItemsUseCase,
    val shouldRefreshData: ShouldRefreshDataUseCase,
    val updateShouldRefreshData: UpdateShouldRefreshDataUseCase,
    val shouldAskForInAppReview: ShouldAskForInAppReviewUseCase,
    val updateInAppReviewRequest: UpdateInAppReviewRequestUseCase,
    private val getHomeContent: GetHomeContentUseCase,
    private val getClassicalConcerts: GetClassicalConcertsUseCase,
    private val getThemeChannels: GetThemeChannelsUseCase,
    private val getClassicalPlaylists: GetClassicalPlaylistsUseCase,
    private val getBuildFlavorChannelSlug: GetBuildFlavorChannelSlug,
    private val getNowPlayingUseCase: GetNowPlayingUseCase,
    private val firstTimeOpened: FirstTimeOpenedUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
    notificationTopicSubscriptionManager: NotificationTopicSubscriptionManager
) : ViewModel() {

    /**
     * Holds the polling loop started by loadData, so that cancelLoading and the next loadData can
     * stop it; without it, repeated loadData calls would leave several loops publishing at once.
     */
    private var nowPlayingJob: Job? = null

    /**
     * Starts at INITIAL. Each refresh moves it to LOADING and then to exactly one of ERROR, EMPTY
     * or SUCCESS, and hasContent reads it.
     */
    val dataState = MutableLiveData(DataState.INITIAL)

    /**
     * asLiveData collects the connectivity flow only while this LiveData has an active observer.
     */
    val connectivityState = connectivityHelper.connectivityFlow().asLiveData()
    /**
     * This is read once at creation. Use connectivityState for changes after that.
     */
    val isConnected = connectivityHelper.isConnected()

    /**
     * Home-feed sections. Each one is replaced as a whole on every refresh, even when the feed
     * came back with an error.
     */
    val headlines = MutableLiveData<List<HomeHeadline>>()
    val newsArticles = MutableLiveData<List<HomeNewsArticle>>()
    val suggestedPodcasts = MutableLiveData<List<Podcast>>()
    val suggestedEpisodes = MutableLiveData<List<Episode>>()
    val newEpisodes = MutableLiveData<List<Episode>>()
    val programs = MutableLiveData<List<Program>>()
    val podcasts = MutableLiveData<List<Podcast>>()
    val latestBroadcastItems = MutableLiveData<List<Episode>>()

    /**
     * Raw channel list from the last refresh that ran with showThemeChannels on; it stays empty
     * when that flag is off.
     */
    private val _channels = MutableStateFlow(emptyList<Channel>())
    /**
     * This is recomputed on every _channels change. Unknown and city channels are dropped, and the
     * rest are ordered by their type's place in ThemeChannelType.
     */
    val themeChannels: LiveData<List<Channel>> = _channels.map { channels ->
        channels.filter {
            it.type != ThemeChannelType.Unknown && !it.type.isCityChannel()
        }.sortedBy { it.type.ordinal }
    }.asLiveData()

    /**
     * The use case is invoked once here, and its flow is collected only while continueListening is
     * observed.
     */
    val continueListening = getContinueListeningItems().asLiveData()

    /**
     * The app's own notification setting; home asks for the system permission only while it is on.
     */
    val notificationSettings: LiveData<Boolean> = notificationTopicSubscriptionManager.areNotificationsAllowed().asLiveData()

    /**
     * Filled only when showConcertsAndPlaylists is on, from requests made with limit 8 and page 1.
     */
    val concerts = MutableLiveData<List<ClassicalConcert>>()
    val playlists = MutableLiveData<List<ClassicalPlaylist>>()

    // Feature switches, evaluated once when the view model is created
    val isAnyFeatureEnabled = listOf(
        FeatureFlags.isScreenTwoEnabled(),
        FeatureFlags.isTenoScreenEnabled(),
        FeatureFlags.isStreamingEnabled(),
        FeatureFlags.isConcertsAndPlaylistsEnabled(),
        FeatureFlags.isTenoApiEnabled(),
        FeatureFlags.isThemeChannelsEnabled(),
        FeatureFlags.isFirstTimeOpenedFeedEnabled(),
        FeatureFlags.isTenoConcertsAndPlaylistsEnabled()
    ).any { it }
    /**
     * Each show flag is true when at least one listed switch is on. For example, with only
     * isThemeChannelsEnabled on, showNewsArticles, showNewEpisodes and showThemeChannels are true,
     * while showSuggestions, showPrograms, showPodcasts, showConcertsAndPlaylists and
     * showLatestBroadcastItems are false.
     */
    val showNewsArticles = listOf(
        FeatureFlags.isScreenTwoEnabled(),
        FeatureFlags.isTenoScreenEnabled(),
        FeatureFlags.isStreamingEnabled(),
        FeatureFlags.isConcertsAndPlaylistsEnabled(),
        FeatureFlags.isTenoApiEnabled(),
        FeatureFlags.isFirstTimeOpenedFeedEnabled(),
        FeatureFlags.isThemeChannelsEnabled()
    ).any { it }
    val showSuggestions = listOf(
        FeatureFlags.isScreenTwoEnabled(),
        FeatureFlags.isStreamingEnabled()
    ).any { it }
    val showNewEpisodes = listOf(
        FeatureFlags.isTenoScreenEnabled(),
        FeatureFlags.isStreamingEnabled(),
        FeatureFlags.isConcertsAndPlaylistsEnabled(),
        FeatureFlags.isTenoApiEnabled(),
        FeatureFlags.isThemeChannelsEnabled(),
        FeatureFlags.isTenoConcertsAndPlaylistsEnabled()
    ).any { it }
    val showPrograms = listOf(
        FeatureFlags.isTenoScreenEnabled(),
        FeatureFlags.isStreamingEnabled(),
        FeatureFlags.isConcertsAndPlaylistsEnabled(),
        FeatureFlags.isTenoApiEnabled(),
        FeatureFlags.isFirstTimeOpenedFeedEnabled(),
        FeatureFlags.isTenoConcertsAndPlaylistsEnabled()
    ).any { it }
    val showPodcasts = listOf(
        FeatureFlags.isTenoScreenEnabled(),
        FeatureFlags.isConcertsAndPlaylistsEnabled(),
        FeatureFlags.isTenoConcertsAndPlaylistsEnabled()
    ).any { it }
    /**
     * A one-element list with any { it } equals the flag itself. isTenoConcertsAndPlaylistsEnabled
     * does not turn this section on, though it does turn on new episodes, programs and podcasts.
     */
    val showConcertsAndPlaylists = listOf(FeatureFlags.isConcertsAndPlaylistsEnabled()).any { it }
    /**
     * Only the screen-two switch asks getHomeContent for latest broadcast items.
     */
    val showLatestBroadcastItems = listOf(FeatureFlags.isScreenTwoEnabled()).any { it }
    /**
     * Decides in refresh whether theme channels are fetched; without it, themeChannels stays
     * empty.
     */
    val showThemeChannels = listOf(FeatureFlags.isThemeChannelsEnabled()).any { it }
    // Headlines always come with the home feed.
    val showHeadlines = true

    /**
     * Cleared when the view is released, so an error no longer opens a dialog and a resume no
     * longer reloads.
     */
    var isActive = true

    private val isFirstTimeOpened = liveData {
        firstTimeOpened.flow().collectLatest { emit(it) }
    }

    /**
     * refresh launches on viewModelScope, which can run the coroutine right away up to
     * its first suspension. Anything it reads must therefore be declared above this block.
     * _nowPlayingItem, program, currentTrack and pageContext are still uninitialised at this
     * point.
     */
    init {
        refresh()
    }

    /**
     * Starts at null. filterNotNull stops both that first null and the null set when no track is
     * playing from reaching observers, so they keep the previous item.
     */
    private val _nowPlayingItem = MutableStateFlow<NowPlayingItem?>(null)
    val nowPlayingItem: LiveData<NowPlayingItem> = _nowPlayingItem.filterNotNull().asLiveData()

    /**
     * Written with postValue from the polling loop, so the value reaches the main thread after the
     * loop has moved on.
     */
    val program = MutableLiveData<Program?>()
    val currentTrack = MutableLiveData<PlayedTrack?>()

    /**
     * Created on first use and then reused, so every click reported below shares this one PageLoad
     * instance; trackPageLoad builds its own instances instead.
     */
    val pageContext: PageContext by lazy { PageContext.PageLoad() }

    fun setFirstTimeOpened(value: Boolean) { firstTimeOpened.set(value)}

    /**
     * The page the home screen's clicks are reported on.
     */
    fun getCurrentPage(): PageContext = pageContext

    fun observeRefreshRequired() = shouldRefreshData()

    fun setRefreshRequired(value: Boolean) = updateShouldRefreshData(value)

    suspend fun shouldShowInAppReview(): Boolean = shouldAskForInAppReview()

    fun updateReviewCounter() = updateInAppReviewRequest.execute()

    fun trackPageLoad(loadState: Boolean) {
        // Each call reports a new PageLoad carrying loadState, separate from pageContext.
        trackPageLoad.invoke(PageContext.PageLoad(loadState))
    }

    /**
     * Reports the view of the home page. The page context has no device field, so deviceType
     * ("phone" or "tablet") is not reported.
     */
    fun trackScreenView(deviceType: String) {
        trackPageLoad.invoke(PageContext.Home)
    }

    /**
     * True only after a refresh ended in SUCCESS. It turns false again while a later refresh is
     * LOADING.
     */
    val hasContent: Boolean get() = dataState.value == DataState.SUCCESS

    /**
     * This checks the unfiltered list. It can return true while themeChannels is empty after
     * filtering.
     */
    val hasThemeChannels: Boolean get() = !_channels.value.isEmpty()

    /**
     * Nothing stops an earlier run, so two refreshes can overlap; whichever finishes last sets the
     * lists and dataState.
     */
    fun refresh() {
        viewModelScope.launch {
            dataState.value = DataState.LOADING
            // Awaited before anything else starts, so the concert, playlist and channel requests
            // begin only after the home feed returns.
            val homeFeedContainer = getHomeContent(
                showNewsArticles,
                showSuggestions,
                showNewEpisodes,
                showPrograms,
                showPodcasts,
                showLatestBroadcastItems
            )
            val homeFeed = homeFeedContainer.data

            if (showConcertsAndPlaylists) {
                // Concerts and playlists are requested in parallel, and both are awaited before
                // theme channels are requested.
                val concertsResponse = async {
                    getClassicalConcerts(limit = 8, page = 1)
                }

                val playlistsResponse = async {
                    getClassicalPlaylists(limit = 8, page = 1)
                }

                // Concerts are published as soon as they arrive, while playlists may still be
                // awaited.
                concerts.value = concertsResponse.await().data
                playlists.value = playlistsResponse.await().data
            }
            if (showThemeChannels) {
                // Awaited right away, so this request runs on its own rather than alongside the
                // others.
                val channelsResponse = async {
                    getThemeChannels.execute(getBuildFlavorChannelSlug())
                }
                // Only .data is used here. Errors from concerts, playlists and channels never
                // reach dataState.
                _channels.value =  channelsResponse.await().data
            }

            headlines.value = homeFeed.headlines
            newsArticles.value = homeFeed.newsArticles
            suggestedPodcasts.value = homeFeed.suggestedPodcasts
            suggestedEpisodes.value = homeFeed.suggestedEpisodes
            newEpisodes.value = homeFeed.newEpisodes
            programs.value = homeFeed.programs
            podcasts.value = homeFeed.podcasts
            latestBroadcastItems.value = homeFeed.latestBroadcastItems
            // This local hasContent shadows the property. Concerts, playlists and channels are not
            // counted, so a feed with every section empty gives EMPTY even when concerts loaded.
            val hasContent = listOf(
                homeFeed.headlines,
                homeFeed.newsArticles,
                homeFeed.suggestedPodcasts,
                homeFeed.suggestedEpisodes,
                homeFeed.newEpisodes,
                homeFeed.podcasts,
                homeFeed.programs,
                homeFeed.latestBroadcastItems
            ).flatten().isNotEmpty()
            // An error wins over content: a container with an error gives ERROR even if some lists
            // are filled. For example, no error and all eight lists empty gives EMPTY, while no
            // error and one headline gives SUCCESS.
            dataState.value = when {
                hasError(homeFeedContainer.error) -> DataState.ERROR
                !hasContent -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
        }
    }

    /**
     * context is used only to turn cover and photo URLs into image bytes. Each pass fetches
     * now-playing data once, posts program and currentTrack, then sets one NowPlayingItem, so a
     * full program-and-track cycle takes about 16 seconds plus fetch time.
     */
    fun loadData(context: Context) {
        // Stops any earlier loop first, so only the newest loop keeps publishing.
        cancelLoading()
        nowPlayingJob = viewModelScope.launch {
            // Alternates between the current program and the current track, starting with the program
            var showCurrentTrack = false

            // The loop has no exit of its own besides this check. Cancelling nowPlayingJob makes a
            // suspension such as the delay below throw, which ends it.
            while (isActive) {
                Logger.log("${ZonedDateTime.now(DateFormats.zoneId())} now playing home requested")
                // result.first is the current program and result.second the latest track; either
                // may be null.
                val result = getNowPlayingUseCase(getBuildFlavorChannelSlug(), FeatureFlags.isConcertsAndPlaylistsEnabled())
                // postValue delivers asynchronously. An observer may see program update after
                // _nowPlayingItem.
                program.postValue(result.first)
                val song = result.second
                // A track counts as playing only while its until time is in the future. With until
                // at 12:05, a check at 12:03 is true and one at 12:06 is false; a null song or
                // null until gives false.
                val isTrackPlaying = (song?.until?.isAfter(ZonedDateTime.now(DateFormats.zoneId())) == true)
                currentTrack.postValue(if (isTrackPlaying) song else null)

                // Chart position 3 gives the prefix "#3: ", so song "X" shows as "#3: X". Without
                // a chart position there is no prefix.
                val psn = song?.chartItem?.position?.let { "#$it: " }

                val spotifyImage = if (isTrackPlaying) urlToByteArray(song?.radioTrack?.coverURL, context) else null
                // Falls back from song to the radio track's name, then to an empty string. When no
                // track is playing, both texts are empty and the image is null.
                val spotifySong = if (isTrackPlaying) (song?.song ?: song?.radioTrack?.name ?: "") else ""
                val spotifyArtist = if (isTrackPlaying) (song?.artist ?: song?.radioTrack?.artist ?: "") else ""

                // Null when no track is playing, and filterNotNull then drops it.
                val currentTrackItem = if (isTrackPlaying) NowPlayingItem(
                    spotifyImage,
                    (psn ?: "") + spotifySong,
                    spotifyArtist,
                    null,
                    true
                ) else null

                // Uses the program's own photo and falls back to its programme's photo. If both
                // are missing, null is passed to urlToByteArray.
                val musicImage = urlToByteArray(result.first?.radioPhotoAssets?.url ?: result.first?.radioProgrammes?.radioPhotoAssets?.url, context)
                val title = result.first?.name ?: ""
                // Presenter names are joined with ", ", so ["A", "B"] gives "A, B". With no
                // program or no presenters, the subtitle is empty.
                val subTitle = result.first?.radioPresenters?.joinToString(", ") { it.name }
                    ?: ""
                // Built on every pass, even when no program is on. In that case the title and
                // subtitle are empty, and broadcasters, from and until are null.
                val nowPlayingOnOtherChannelItem = NowPlayingItem(
                    musicImage,
                    title,
                    subTitle,
                    result.first?.coreBroadcasters?.map { Broadcaster(it.name) },
                    true,
                    result.first?.from,
                    result.first?.until
                )

                // Pass 1 shows the program, pass 2 the track and pass 3 the program again. On a
                // track pass with nothing playing, null is set and observers keep the program
                // item.
                val nowPlayingItem = if (showCurrentTrack) currentTrackItem else nowPlayingOnOtherChannelItem
                _nowPlayingItem.value = nowPlayingItem

                showCurrentTrack = !showCurrentTrack

                // Wait 8 seconds before updating
                delay(8.seconds.inWholeMilliseconds)
            }
        }
    }

    /**
     * The job reference is kept after cancelling. A later loadData cancels it again,
     * which has no effect.
     */
    fun cancelLoading() {
        nowPlayingJob?.cancel()
    }

    fun onContinueListeningPauseClicked(item: PlayerItem) {
        // The click type comes from clickTypeFor, so item types it does not map are reported with
        // an empty type.
        trackClick(pageContext, AnalyticsEvent.HomeContinueListeningCardPause(item.title, clickTypeFor(item.itemType)))
    }

    fun onContinueListeningPlayClicked(item: PlayerItem) {
        trackClick(pageContext, AnalyticsEvent.HomeContinueListeningCardPlay(item.title, clickTypeFor(item.itemType)))
    }

    fun onNewEpisodePauseClicked(item: Episode) {
        // Episodes without a parent name report an empty string.
        trackClick(pageContext, AnalyticsEvent.HomeNewEpisodeCardPause(item.title, item.parentName.orEmpty()))
    }

    fun onNewEpisodePlayClicked(item: Episode) {
        trackClick(pageContext, AnalyticsEvent.HomeNewEpisodeCardPlay(item.title, item.parentName.orEmpty()))
    }

    fun onConcertClicked(title: String) {
        trackClick(pageContext, AnalyticsEvent.HomeConcertsNavigate(title))
    }

    fun onFeaturedPodcastClicked(title: String) {
        trackClick(pageContext, AnalyticsEvent.HomeFeaturedPodcastsNavigate(title))
    }

    fun onProgramClicked(title: String) {
        trackClick(pageContext, AnalyticsEvent.HomeProgramsNavigate(title))
    }

    fun onEventBannerClicked(title: String, type: String) {
        // CMS types that chapterFromCmsType does not list report an empty chapter.
        trackClick(pageContext, AnalyticsEvent.HomeEventsNavigate(title, chapterFromCmsType(type)))
    }

    fun onSeeAllClicked() {
        trackClick(pageContext, AnalyticsEvent.HomeRadioNewsPlay)
    }

    fun onHeadlineClicked(title: String, type: String) {
        trackClick(pageContext, AnalyticsEvent.HomeHeadlinesNavigate(title, chapterFromCmsType(type)))
    }

    fun onLatestBroadcastPlayClicked(item: Episode) {
        trackClick(pageContext, AnalyticsEvent.HomeNewBroadcastItemCardPlay(item.title, item.parentName.orEmpty()))
    }

    fun onLatestBroadcastPauseClicked(item: Episode) {
        trackClick(pageContext, AnalyticsEvent.HomeNewBroadcastItemCardPause(item.title, item.parentName.orEmpty()))
    }

    fun trackShowAllLatestBroadcastsClick() {
        trackClick(pageContext, AnalyticsEvent.HomeNewBroadcastItemsSeeAll)
    }
    fun trackShowAllConcertsClick() {
        trackClick(pageContext, AnalyticsEvent.HomeConcertsSeeAll)
    }
    fun trackShowAllNewsClick() {
        trackClick(pageContext, AnalyticsEvent.HomeNewsSeeAll)
    }
    fun trackShowAllPlaylistsClick() {
        trackClick(pageContext, AnalyticsEvent.HomePlaylistsSeeAll)
    }
    fun trackShowAllPodcastsClick() {
        trackClick(pageContext, AnalyticsEvent.HomePodcastsSeeAll)
    }
    fun trackShowAllProgramsClick() {
        trackClick(pageContext, AnalyticsEvent.HomeProgramsSeeAll)
    }
    fun onPodcastClicked(title: String) {
        trackClick(pageContext, AnalyticsEvent.HomePodcastsNavigate(title))
    }
    fun onPlaylistClicked(title: String) {
        trackClick(pageContext, AnalyticsEvent.HomePlaylistsNavigate(title))
    }
    fun onSearchOpened() {
        trackClick(pageContext, AnalyticsEvent.HomePlayedTracksNavigate)
    }
    fun onNewsArticleClicked(title: String) {
        trackClick(pageContext, AnalyticsEvent.HomeNewsNavigate(title))
    }
    fun onChannelClicked(item: Channel) {
        trackClick(pageContext, AnalyticsEvent.HomePlay(item.name))
    }
    fun trackPlayStreamClick() {
        trackClick(pageContext, AnalyticsEvent.HomeLiveVideoPlay)
    }
    fun trackListenLiveClick() {
        trackClick(pageContext, AnalyticsEvent.HomeLiveAudioPlay)
    }
    fun trackPlayChannelClick() {
        // Reports the build flavor's channel slug as the name, where onChannelClicked reports the
        // tapped channel's name.
        trackClick(pageContext, AnalyticsEvent.HomePlay(getBuildFlavorChannelSlug()))
    }
    fun trackOverviewClick() {
        trackClick(pageContext, AnalyticsEvent.HomeOverviewNavigate)
    }

    /**
     * Maps a headline's CMS type string to an analytics chapter. For example,
     * "cms_app_headline_chart" gives Chapter.CHART.value, and any unlisted type gives an empty
     * string.
     */
    private fun chapterFromCmsType(type: String): String {
        return when (type) {
            "cms_app_headline_article" -> Chapter.NEWS_ARTICLE.value
            "cms_app_headline_guide" -> Chapter.GUIDE.value
            "cms_app_headline_programme" -> Chapter.PROGRAM.value
            "cms_app_headline_news_overview" -> Chapter.NEWS.value
            "cms_app_headline_chart" -> Chapter.CHART.value
            "cms_app_headline_app_de_studio" -> Chapter.MESSENGER.value
            "cms_app_headline_podcast_feed" -> Chapter.PODCAST_FEED.value
            "cms_app_headline_podcast_overview" -> Chapter.PODCASTS.value
            "cms_app_headline_landing_page" -> Chapter.LANDING_PAGE.value
            "cms_app_headline_custom_url" -> Chapter.CUSTOM_URL.value
            else -> ""
        }
    }

    /**
     * Maps a player item's type to its analytics click type. For example, PROGRAM_FRAGMENT gives
     * Click.BROADCAST_ITEM.value, and any other unlisted type gives an empty string.
     */
    private fun clickTypeFor(type: PlayerItemType): String {
        return when (type) {
            PlayerItemType.PODCAST_EPISODE -> Click.EPISODE.value
            PlayerItemType.PROGRAM_EPISODE -> Click.BROADCAST.value
            PlayerItemType.PROGRAM_FRAGMENT -> Click.BROADCAST_ITEM.value
            PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> Click.PLAYLIST_PERFORMANCE.value
            PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> Click.CONCERT_PERFORMANCE.value
            else -> ""
        }
    }

}
