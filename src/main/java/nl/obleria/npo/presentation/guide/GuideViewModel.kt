/*
 * Drives the guide screen: it holds the selected day, loads that day's broadcasts through the use
 * case and exposes the list, a load state, connectivity and a day label as LiveData. Construction
 * starts a fetch for the current day. setSelectedDate later updates dateMillis and the private
 * date together and fetches again, and fetchBroadcasts reads only the private date. dateLabel and
 * currentDateLabel both turn dateMillis into a relative word or a formatted day. The track methods
 * send click and page-load analytics under the guide page context.
 */
package nl.obleria.npo.presentation.guide

import app.analytics.AnalyticsEvent
import analytics.PageContext
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import broadcasts.GetBroadcastsByDateUseCase
import app.player.ConnectivityHelper
import app.time.DateFormats
import app.extensions.ContainerErrorChecker.hasError
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Episode
import refresh.ShouldRefreshDataUseCase
import refresh.UpdateShouldRefreshDataUseCase
import app.res.Strings
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

/**
 * ViewModel for the Guide tab.
 */
@HiltViewModel
class GuideViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val shouldRefreshData: ShouldRefreshDataUseCase,
    private val updateShouldRefreshData: UpdateShouldRefreshDataUseCase,
    private val getBroadcastsByDateUseCase: GetBroadcastsByDateUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    // pageContext focussed on 'guide'
    private val pageContext = lazy { PageContext.GUIDE }

    /**
     * Each fetch fills this with the container's data; setSelectedDate clears it to an empty list
     * while the new day loads.
     */
    val broadcasts: MutableLiveData<List<Episode>> = MutableLiveData()

    val dataState = MutableLiveData(DataState.INITIAL)

    val connectivity = connectivityHelper.observeConnectivity().asLiveData()

    /**
     * This is read once at construction and never updated afterwards; connectivity is the value
     * that follows later changes.
     */
    val isOnline: Boolean = connectivityHelper.isConnected()

    /**
     * This is the day sent to the broadcasts use case; only setSelectedDate keeps it in step with
     * dateMillis.
     */
    private var date: ZonedDateTime = ZonedDateTime.now(DateFormats.zone())

    /**
     * Multiplying whole seconds by 1000 drops the sub-second part, so a clock reading of
     * 12:00:00.750 gives a value ending in 000.
     */
    var dateMillis: MutableLiveData<Long> = MutableLiveData(
        ZonedDateTime.now(DateFormats.zone()).toEpochSecond() * 1000
    )
        private set

    /**
     * Display label for the selected date: today, yesterday, tomorrow, or a formatted date.
     */
    val dateLabel: LiveData<String> = dateMillis.map { millis ->
        val today = ZonedDateTime.now(DateFormats.zone())
        val selected = Instant.ofEpochMilli(millis).atZone(DateFormats.zone())
        // Days are compared as formatted strings in the app zone, so any moment within the same
        // calendar day matches; for example, 23:59 on the next day still yields tomorrow.
        val isToday = formatDate(today) == formatDate(selected)
        val isYesterday = formatDate(today.minusDays(1)) == formatDate(selected)
        val isTomorrow = formatDate(today.plusDays(1)) == formatDate(selected)
        when {
            isToday -> context.getString(Strings.today)
            isYesterday -> context.getString(Strings.yesterday)
            isTomorrow -> context.getString(Strings.tomorrow)
            else -> ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), DateFormats.zone()).format(DateFormats.displayFormatter())
        }
    }

    fun getDate(): ZonedDateTime = date

    /**
     * This runs after the properties above are set, so the first fetch uses the current day
     * already held in date.
     */
    init {
        fetchBroadcasts()
    }

    var isActive: Boolean = true
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * Each track method sends the episode title and parent name, and uses an empty string when the
     * parent name is null.
     */
    fun trackEpisodeOpen(episode: Episode) {
        trackClick(
            pageContext.value,
            AnalyticsEvent.GuideBroadcastCard(episode.title, episode.parentName ?: "")
        )
    }

    /**
     * Track an analytics event for "date changed".
     */
    fun trackDateSelected() {
        trackClick(
            pageContext.value,
            AnalyticsEvent.GuideFiltering(currentDateLabel())
        )
    }

    fun trackEpisodeShare(episode: Episode) {
        trackClick(
            pageContext.value,
            AnalyticsEvent.GuideBroadcastOndemandAudio(episode.title, episode.parentName ?: "")
        )
    }

    fun trackEpisodeAddToList(episode: Episode) {
        trackClick(
            pageContext.value,
            AnalyticsEvent.GuideBroadcastLiveAudioFromStart(episode.title, episode.parentName ?: "")
        )
    }

    fun trackEpisodeRemind(episode: Episode) {
        trackClick(
            pageContext.value,
            AnalyticsEvent.GuideBroadcastLiveAudio(episode.title, episode.parentName ?: "")
        )
    }

    private var fetchJob: Job? = null

    fun fetchBroadcasts() {
        // Each call cancels the earlier fetch, so a late answer for another date cannot replace
        // the list.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val container = getBroadcastsByDateUseCase(formatDate(date))
            broadcasts.postValue(container.data)
            // An error takes priority over content: when the container reports an error, the state
            // is ERROR even though its data was already posted to broadcasts.
            dataState.value = when {
                hasError(container.error) -> DataState.ERROR
                container.data.isEmpty() -> DataState.EMPTY
                else -> DataState.SUCCESS
            }
        }
    }

    private fun formatDate(date: ZonedDateTime): String = date.format(DateFormats.dateFormatter())

    /**
     * Label for the selected date as sent with analytics events; empty when no date is set.
     * Mirrors the Guide header logic for analytics.
     */
    private fun currentDateLabel(): String {
        val millis = dateMillis.value ?: return ""
        val today = ZonedDateTime.now(DateFormats.zone())
        val selected = Instant.ofEpochMilli(millis).atZone(DateFormats.zone())
        val isToday = formatDate(today) == formatDate(selected)
        val isYesterday = formatDate(today.minusDays(1)) == formatDate(selected)
        val isTomorrow = formatDate(today.plusDays(1)) == formatDate(selected)
        // Unlike dateLabel, the fallback here uses the same date formatter as the fetch request
        // rather than the display formatter.
        return when {
            isToday -> context.getString(Strings.today)
            isYesterday -> context.getString(Strings.yesterday)
            isTomorrow -> context.getString(Strings.tomorrow)
            else -> formatDate(ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), DateFormats.zone()))
        }
    }

    /**
     * Reloads the broadcasts and clears the refresh flag.
     */
    fun refresh() {
        fetchBroadcasts()
        // The flag is cleared right after the fetch starts, without waiting for its result.
        updateShouldRefreshData(false)
    }

    fun onPageLoaded() {
        trackPageLoad(pageContext.value)
    }

    /**
     * Sets the selected date from the given epoch [millis] and fetches broadcasts accordingly.
     */
    fun setSelectedDate(millis: Long) {
        // The loading state and the empty list are set first, so observers see the change before
        // the fetch result arrives.
        dataState.value = DataState.LOADING
        broadcasts.value = emptyList()
        // Set the selected date millis and update the date property accordingly
        dateMillis.value = millis
        // date must be updated before fetchBroadcasts, which reads it to build the requested day.
        date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), DateFormats.zone())
        fetchBroadcasts()
    }
}
