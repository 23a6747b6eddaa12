/*
 * Drives the sleep timer screen: on creation it checks whether a timer is already running and, if
 * so, resumes the on-screen countdown from the time left. The LiveData fields hold everything the
 * screen shows. They are set through .value, which needs the main thread, and the ticking
 * coroutine runs in viewModelScope on the main dispatcher. setSleepTimer is the full path for a
 * new choice: it cancels the current timer and countdown, stores the new length, restarts the
 * countdown and logs an analytics click.
 */
package nl.obleria.npo.presentation.sleeptimer

import app.analytics.AnalyticsEvent
import analytics.PageContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.formatMinutes
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import usecase.CancelSleepTimerUseCase
import usecase.GetSleepTimerUseCase
import usecase.GetTimeLeftToSleepUseCase
import usecase.IsSleepTimerActiveUseCase
import usecase.SetSleepTimerUseCase

@HiltViewModel
class SleepTimerViewModel @Inject constructor(
    getTimeLeftToSleep: GetTimeLeftToSleepUseCase,
    private val isSleepTimerActiveUseCase: IsSleepTimerActiveUseCase,
    private val getSleepTimerUseCase: GetSleepTimerUseCase,
    private val setSleepTimerUseCase: SetSleepTimerUseCase,
    private val cancelSleepTimerUseCase: CancelSleepTimerUseCase,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase
) : ViewModel() {

    private val pageContext: PageContext by lazy {
        PageContext.SleepTimer
    }

    private var countDownJob: Job? = null

    val timerActive = MutableLiveData(false)
    val countDownText = MutableLiveData("")
    val progress = MutableLiveData(1f)
    val endTime = MutableLiveData("")
    val timeLeftMinutes = MutableLiveData("")

    /**
     * getTimeLeftToSleep is a bare constructor parameter, so it can only be read here; later
     * countdowns start from the full length passed in.
     */
    init {
        if (isSleepTimerActive()) {
            startShowingCountDown(getTimeLeftToSleep.execute())
        } else {
            countDownText.value = ""
            progress.value = 1f
            timerActive.value = false
        }
    }

    /**
     * Splits the duration into hours within a day, minutes within an hour and seconds within a
     * minute, e.g. 3,725,000 ms gives 01:02:05; a duration of a day or more drops the days, and
     * negative parts clamp to 00.
     */
    private fun formatDuration(duration: Duration): String {
        val time = String.format(
            "%02d:%02d:%02d",
            (duration.toHours() - TimeUnit.DAYS.toHours(duration.toDays())).coerceAtLeast(0),
            (duration.toMinutes() - TimeUnit.HOURS.toMinutes(duration.toHours())).coerceAtLeast(0),
            (duration.seconds - TimeUnit.MINUTES.toSeconds(duration.toMinutes())).coerceAtLeast(0)
        )
        return time
    }

    private fun startShowingCountDown(millis: Long) {
        var currentMillis = millis

        // The stored full length of the timer is the denominator for progress, so with 10 of 15
        // minutes left the bar starts at about 0.67.
        val maxMillis = getSleepTimerUseCase.execute()
        val maxSeconds = maxMillis / 1000 // seconds
        countDownText.value = formatDuration(Duration.ofMillis(currentMillis))
        progress.value = currentMillis.toFloat() / maxMillis
        // Shows the timer's full length rather than the time left, and is blank when formatMinutes
        // returns null.
        timeLeftMinutes.value = maxSeconds.formatMinutes().orEmpty()

        // The end clock time is worked out once, from now plus the time left, and is not refreshed
        // while the countdown ticks.
        endTime.value = ZonedDateTime.now().plus(Duration.ofMillis(currentMillis)).format(
            DateTimeFormatter.ofPattern("HH:mm")
        )
        timerActive.value = true

        countDownJob = viewModelScope.launch {
            while (currentMillis > 0) {
                delay(1000)

                currentMillis -= 1000
                progress.value = currentMillis.toFloat() / maxMillis
                countDownText.value = formatDuration(Duration.ofMillis(currentMillis))

                // Ends one second after the remaining time drops under a second, e.g. 2,500 ms
                // shows 1,500 then 500, waits one more second and then reports the timer inactive.
                if (currentMillis < 1000) {
                    delay(1000)
                    timerActive.value = false
                    break
                }
            }
        }
    }

    fun cancelSleepTimer() {
        timerActive.value = false
        countDownJob?.cancel()
        cancelSleepTimerUseCase.execute()
    }

    fun isSleepTimerActive() = isSleepTimerActiveUseCase.execute()

    fun startSleepTimer(millis: Long) {
        setSleepTimerUseCase.execute(millis)
        startShowingCountDown(millis)
    }

    fun setSleepTimer(
        millis: Long,
        customValue: Boolean = false
    ) {
        // Stops any running countdown job and clears the stored timer before the new one is stored
        // and shown.
        cancelSleepTimer()
        startSleepTimer(millis)
        // Whole minutes, truncated, so 90,000 ms gives 1.
        val clickLabel = (millis / 60000).toString()
        if (customValue) {
            trackTimerSet(clickLabel)
        } else {
            trackTimerSelection(clickLabel)
        }
    }

    /**
     * Tracking
     */
    fun trackPageView() {
        trackPageLoad.execute(pageContext)
    }

    fun trackTimerSet(clickLabel: String) {
        trackClick(
            pageContext = pageContext,
            event = AnalyticsEvent.SleepTimerValue(clickLabel)
        )
    }

    fun trackTimerSelection(clickLabel: String) {
        trackClick(
            pageContext = pageContext,
            event = AnalyticsEvent.PlayerSleepTimer(clickLabel)
        )
    }
}
