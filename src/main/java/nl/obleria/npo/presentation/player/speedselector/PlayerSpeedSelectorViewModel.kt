package nl.obleria.npo.presentation.player.speedselector

import analytics.PageContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.obleria.npo.domain.model.WheelSelectorItem
import tracking.TrackClickUseCase

/**
 * The speed selector's items: every speed on the wheel, from 0.5x to 2x in steps of 0.1, and
 * the presets shown as balls below it.
 */
@HiltViewModel
class PlayerSpeedSelectorViewModel @Inject constructor(
    private val trackClick: TrackClickUseCase
) : ViewModel() {

    private val _speedItems = MutableLiveData(WHEEL_SPEEDS.map { WheelSelectorItem(it) })
    val speedItems: LiveData<List<WheelSelectorItem>> = _speedItems

    val ballItems: LiveData<List<WheelSelectorItem>> = MutableLiveData(PRESET_SPEEDS.map { WheelSelectorItem(it) })

    /**
     * Set once the user has moved the wheel; from then on the wheel's speeds are what the user
     * chooses from.
     */
    private var userScrolled = false

    fun onUserScroll() {
        userScrolled = true
    }

    /**
     * A speed the player reports that is not on the wheel (set before this sheet opened) is put
     * on it in order, so that the wheel can show it, until the user moves the wheel.
     */
    fun updateSpeed(speed: Float) {
        val items = _speedItems.value.orEmpty()
        if (userScrolled || items.any { it.value == speed }) return
        _speedItems.value = (items + WheelSelectorItem(speed)).sortedBy { it.value }
    }

    /**
     * Tracking
     */
    fun trackSkipBack() = trackClick.execute(PageContext.Ondemand, AnalyticsEvent.PlaybackSpeedSkipBackButton)

    fun trackPlayPause() = trackClick.execute(PageContext.Ondemand, AnalyticsEvent.PlaybackSpeedPlayButton)

    fun trackSkipForward() = trackClick.execute(PageContext.Ondemand, AnalyticsEvent.PlaybackSpeedSkipForwardButton)

    fun trackSpeedDown() = trackClick.execute(PageContext.Ondemand, AnalyticsEvent.PlaybackSpeedPreviousButton)

    fun trackSpeedUp() = trackClick.execute(PageContext.Ondemand, AnalyticsEvent.PlaybackSpeedNextButton)

    private companion object {
        val WHEEL_SPEEDS = listOf(0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f)
        val PRESET_SPEEDS = listOf(0.5f, 1.0f, 1.5f, 2.0f)
    }
}
