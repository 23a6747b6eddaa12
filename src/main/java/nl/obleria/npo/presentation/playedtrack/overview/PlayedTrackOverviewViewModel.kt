/*
 * Backs the played-track overview: it keeps a selected time in nowMillis, exposes paged tracks for
 * that time's date, and polls the track now playing. A call to updateNowMillis stores a new time,
 * and retrievePlayedTracks formats it into a date and posts a fresh paging source. The switchMap
 * on that source builds a new Pager, whose results are cached in viewModelScope. The selected time
 * is also turned into a "today", "yesterday" or date label, both for display and for the filter
 * analytics event. The init block starts the first fetch and the polling loop.
 */
package nl.obleria.npo.presentation.playedtrack.overview

import app.analytics.AnalyticsEvent
import analytics.PageContext as PageContext2
import android.content.Context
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
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.res.FeatureFlags
import app.res.Strings
import app.player.ConnectivityHelper
import app.time.DateFormats
import channel.GetBuildFlavorChannelSlug
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import nl.obleria.npo.domain.model.PlayedTrack
import nowplaying.GetNowPlayingUseCase
import playedtracks.GetPlayedTracksUseCase
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

@HiltViewModel
class PlayedTrackOverviewViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val getPlayedTracksUseCase: GetPlayedTracksUseCase,
    private val nowPlayingUseCase: GetNowPlayingUseCase,
    private val getBuildFlavorChannelSlug: GetBuildFlavorChannelSlug,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {
    val connectivityLiveData = connectivityHelper.connectivityFlow().asLiveData()
    val isConnected = connectivityHelper.isConnected()

    private val pageContext: PageContext2 by lazy {
        PageContext2.PlayedTrackOverview
    }

    var date: ZonedDateTime = ZonedDateTime.now(DateFormats.zoneId())
    /**
     * Epoch seconds times 1000 drops the sub-second part, so 12:00:00.750 is stored as a
     * millisecond value ending in 000.
     */
    val nowMillis = MutableLiveData(ZonedDateTime.now(DateFormats.zoneId()).toEpochSecond() * 1_000)

    // Shows "today" or "yesterday" where it applies, otherwise the formatted date
    val epochAsDateString: LiveData<String> =
        nowMillis.map { currentTimeInMillis ->
            val now = ZonedDateTime.now(DateFormats.zoneId())
            // "Yesterday" is measured from the moment the map runs, not from when nowMillis was
            // set.
            val yesterday = now.minusDays(1)
            val nowMillisDate = Instant.ofEpochMilli(currentTimeInMillis).atZone(DateFormats.zoneId())

            // Days are compared by their formatted strings, so two times count as the same day
            // when DateFormats.dateFormatter() prints them the same in DateFormats.zoneId().
            val isToday = formatDate(now).compareTo(formatDate(nowMillisDate)) == 0
            val isYesterday = formatDate(yesterday).compareTo(formatDate(nowMillisDate)) == 0

            if (isToday) {
                context.getString(Strings.today)
            } else if (isYesterday) {
                context.getString(Strings.yesterday)
            } else {
                formatDate(nowMillisDate)
            }
        }
    /**
     * This first source is built from ZonedDateTime.toString(); the init block then posts a
     * replacement that uses the formatDate text.
     */
    private val pagingSourceLiveData =
        MutableLiveData(
            PlayedTrackOverviewPagingSource(
                getPlayedTracksUseCase = getPlayedTracksUseCase,
                getBuildFlavorChannelSlug = getBuildFlavorChannelSlug,
                date = ZonedDateTime.now(DateFormats.zoneId()).toString(),
            ),
        )
    /**
     * Every new source posted to pagingSourceLiveData replaces the Pager, and the previous stream
     * is no longer observed through playedTracks.
     */
    val playedTracks =
        pagingSourceLiveData.switchMap { pagingSource ->
            Pager(
                config = pagingConfig(),
                pagingSourceFactory = { pagingSource },
            ).liveData.cachedIn(viewModelScope)
        }

    val nowPlayingTrack = MutableLiveData<PlayedTrack?>()

    /**
     * Must follow nowMillis, pagingSourceLiveData and nowPlayingTrack, since property initializers
     * and init blocks run in declaration order.
     */
    init {
        retrievePlayedTracks()
        this.getNowPlayingItem()
    }

    /**
     * postValue lets this run off the main thread; the switchMap sees the new source once the main
     * thread handles the post.
     */
    private fun fetchPlayedTracks(date: String) {
        pagingSourceLiveData.postValue(
            PlayedTrackOverviewPagingSource(
                getPlayedTracksUseCase = getPlayedTracksUseCase,
                getBuildFlavorChannelSlug = getBuildFlavorChannelSlug,
                date = date,
            ),
        )
    }

    private fun formatDate(zonedDateTime: ZonedDateTime): String = zonedDateTime.format(DateFormats.dateFormatter())

    private fun pagingConfig(): PagingConfig {
        return PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
        )
    }

    private fun currentDateLabel(): String {
        // With no selected time, the analytics label is an empty string.
        val currentTimeInMillis = nowMillis.value ?: return ""
        val now = ZonedDateTime.now(DateFormats.zoneId())
        val yesterday = now.minusDays(1)
        val nowMillisDate = Instant.ofEpochMilli(currentTimeInMillis).atZone(DateFormats.zoneId())

        val isToday = formatDate(now).compareTo(formatDate(nowMillisDate)) == 0
        val isYesterday = formatDate(yesterday).compareTo(formatDate(nowMillisDate)) == 0

        return if (isToday) {
            context.getString(Strings.today)
        } else if (isYesterday) {
            context.getString(Strings.yesterday)
        } else {
            // This builds the same ZonedDateTime as nowMillisDate, so it yields the same text.
            formatDate(ZonedDateTime.ofInstant(Instant.ofEpochMilli(currentTimeInMillis), DateFormats.zoneId()))
        }
    }

    fun retrievePlayedTracks() {
        viewModelScope.launch {
            // nowMillis is read when the coroutine runs, so the latest time set by updateNowMillis
            // is the one used.
            val currentTimeInMillis = nowMillis.value ?: return@launch

            // The public date field is updated before the fetch so it matches the date being
            // loaded.
            date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(currentTimeInMillis), DateFormats.zoneId())
            fetchPlayedTracks(formatDate(date))
        }
    }

    // Polls the now playing track every 8 seconds while the scope is active
    private fun getNowPlayingItem() {
        // The loop runs on Dispatchers.Default, which is why it uses postValue and not setValue.
        viewModelScope.launch(Dispatchers.Default) {
            while (isActive) {
                val track = nowPlayingUseCase.execute(getBuildFlavorChannelSlug.execute(), FeatureFlags.isEnabled())
                val now = ZonedDateTime.now(DateFormats.zoneId())
                // A track is shown only if its end time is after now; a null pair element or a
                // null or past until posts null and clears it.
                val isTrackPlaying = track.second?.until?.isAfter(now) == true

                nowPlayingTrack.postValue(if (isTrackPlaying) track.second else null)
                delay(8.seconds.inWholeMilliseconds)
            }
        }
    }

    fun trackPageLoad() {
        trackPageLoad.track(pageContext)
    }

    fun updateNowMillis(currentTimeInMillis: Long) {
        // Assigning value directly requires the main thread, and it must happen before
        // retrievePlayedTracks reads nowMillis.
        nowMillis.value = currentTimeInMillis
        retrievePlayedTracks()
    }

    fun trackFilterClick() {
        // The label is worked out at click time from the current nowMillis, for example
        // "yesterday" when the selected time falls on the previous day.
        trackClick.track(pageContext, AnalyticsEvent.PlayedTracksFiltering(currentDateLabel()))
    }

    fun trackSongInformationClick(title: String) {
        trackClick.track(pageContext, AnalyticsEvent.PlayedTracksSongInformation(title))
    }
}
