/*
 * Lets the settings screens read and change app settings and records their analytics. Stream
 * quality, theme, autoplay and mobile-data downloads are read by collecting each setting's flow
 * into LiveData and written by calling the setting's set directly. Notification toggles and their
 * observers go through NotificationsManager. Tracking methods send the click or page-load use case
 * the same page context and an AnalyticsEvent. The only state held besides the injected objects is
 * the lazily created page context.
 */
package nl.obleria.npo.presentation.setting.overview

import channel.GetBuildFlavorChannel as BuildFlavorChannel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsEvent
import analytics.PageContext as PageContext2

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

import nl.obleria.npo.domain.model.AudioQualityOption
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.presentation.notification.NotificationsManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import settings.AutoPlayNextEpisodeSetting
import settings.DownloadEpisodesOverMobileDataSetting
import theme.ShouldForceDarkTheme
import settings.StreamQualitySetting
import theme.ThemeSetting

@HiltViewModel
class SettingOverviewViewModel @Inject constructor(
    private val notificationsManager: NotificationsManager,
    private val getBuildFlavorChannel: BuildFlavorChannel,
    private val downloadEpisodesOverMobileDataSetting: DownloadEpisodesOverMobileDataSetting,
    private val streamQualitySetting: StreamQualitySetting,
    private val autoPlayNextEpisodeSetting: AutoPlayNextEpisodeSetting,
    private val themeSetting: ThemeSetting,
    private val shouldForceDarkTheme: ShouldForceDarkTheme,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase
) : ViewModel() {

    /**
     * Created on the first tracking call and reused afterwards, so every tracked event on this
     * screen carries the same Settings context.
     */
    private val pageContext: PageContext2 by lazy { PageContext2.Settings }

    /**
     * The liveData builder collects only while the LiveData has an active observer.
     * distinctUntilChanged drops consecutive equal values, so a flow emitting HIGH, HIGH, LOW
     * gives observers HIGH then LOW. Each call builds a new LiveData and a new collection, so
     * callers should keep the returned instance rather than calling this again.
     */
    fun getStreamQuality(): LiveData<AudioQualityOption> = liveData {
        streamQualitySetting.get().distinctUntilChanged().collectLatest { emit(it) }
    }

    /**
     * Writes straight to the setting; observers of getStreamQuality see the change only if the
     * setting's flow emits it.
     */
    fun setStreamQuality(qualityOptions: AudioQualityOption) {
        streamQualitySetting.set(qualityOptions)
    }

    /**
     * Same collect-and-emit pattern as getStreamQuality, applied to the theme setting's flow.
     */
    fun getTheme(): LiveData<DarkThemeOption> = liveData {
        themeSetting.get().distinctUntilChanged().collectLatest { emit(it) }
    }

    fun setDarkTheme(darkThemeOptions: DarkThemeOption) {
        themeSetting.set(darkThemeOptions)
    }

    /**
     * Re-read on every access with no caching; it is true when ShouldForceDarkTheme reports false.
     */
    val isForceDarkThemeOff: Boolean
        get() = shouldForceDarkTheme.get().not()

    /**
     * Consecutive equal autoplay values are filtered out before they reach observers.
     */
    fun isAutoPlayNextEpisodeOn(): LiveData<Boolean> = liveData {
        autoPlayNextEpisodeSetting.get().distinctUntilChanged().collectLatest { emit(it) }
    }

    fun setAutoPlayNextEpisode(enabled: Boolean) {
        autoPlayNextEpisodeSetting.set(enabled)
    }

    /**
     * Passes both flags through unchanged; notifyServer is true unless the caller passes false.
     */
    fun setNotificationsAllowed(enabled: Boolean, notifyServer: Boolean = true) = notificationsManager.setNotificationsAllowed(enabled, notifyServer)

    fun setNewEpisodeNotifications(enabled: Boolean) = notificationsManager.setNewEpisodeNotifications(enabled)

    /**
     * Unlike the liveData builders above, asLiveData applies no distinctUntilChanged, so repeated
     * equal values from the manager's flow are delivered to observers.
     */
    fun observeNewEpisodeNotifications(): LiveData<Boolean> = notificationsManager.newEpisodeNotifications().asLiveData()

    fun setLiveBroadcastNotifications(enabled: Boolean) = notificationsManager.setLiveNotifications(enabled)

    fun observeLiveNotifications(): LiveData<Boolean> = notificationsManager.liveNotifications().asLiveData()

    fun setRecommendationNotifications(enabled: Boolean) = notificationsManager.setRecommendationNotifications(enabled)

    fun observeRecommendationNotifications(): LiveData<Boolean> = notificationsManager.recommendationNotifications().asLiveData()

    fun setDownloadEpisodesOverMobileData(enabled: Boolean) {
        downloadEpisodesOverMobileDataSetting.set(enabled)
    }

    /**
     * Mirrors the other setting readers: only distinct consecutive values of the mobile-data
     * setting are emitted.
     */
    fun canDownloadOverMobile(): LiveData<Boolean> = liveData {
        downloadEpisodesOverMobileDataSetting.get().distinctUntilChanged().collectLatest { emit(it) }
    }

    /**
     * One-shot check: first() suspends until the flow gives a value, then stops collecting. The
     * callback runs in viewModelScope and is never called if the ViewModel is cleared before a
     * value arrives.
     */
    fun areNotificationsAllowed(allowed: (Boolean) -> Unit) {
        viewModelScope.launch {
            allowed(notificationsManager.notificationsAllowed().first())
        }
    }

    /**
     * The continuous counterpart of areNotificationsAllowed, which delivers every later value
     * rather than only the first.
     */
    fun observeNotificationSetting(): LiveData<Boolean> = notificationsManager.notificationsAllowed().asLiveData()

    /**
     * Returns null whenever the channel object does, so callers must handle a missing channel.
     */
    fun getBuildFlavorChannel(): Channel? = getBuildFlavorChannel.get()

    fun registerPageLoad() {
        // The use case is called as a function, with only the page context and no event.
        trackPageLoad(pageContext)
    }

    fun registerSettingsOpened() {
        // Every tracking method below follows this shape: the shared page context plus one
        // AnalyticsEvent built from the argument, if there is one.
        trackClick(pageContext, AnalyticsEvent.SettingsStore)
    }
    fun onTheme(title: String) {
        trackClick(pageContext, AnalyticsEvent.SettingsTheme(title))
    }
    fun onAutoplay(enabled: Boolean) {
        trackClick(pageContext, AnalyticsEvent.SettingsAutoplayNextEpisode(enabled))
    }

    fun onStreamQuality(title: String) {
        trackClick(pageContext, AnalyticsEvent.SettingsAudioQuality(title))
    }
    fun registerPageReset() {
        trackClick(pageContext, AnalyticsEvent.SettingsRateApp)
    }
    fun registerThemeReset() {
        trackClick(pageContext, AnalyticsEvent.SettingsPrivacy)
    }
    fun registerStreamQualityChange(enabled: Boolean) {
        trackClick(pageContext, AnalyticsEvent.SettingsNotificationsPoll(enabled))
    }
    fun registerDownloadOverMobileChange(enabled: Boolean) {
        trackClick(pageContext, AnalyticsEvent.SettingsDownloadOverMobileData(enabled))
    }
    fun registerClosedSettings() {
        trackClick(pageContext, AnalyticsEvent.SettingsSendFeedback)
    }
    fun onNewEpisodeNotifications(enabled: Boolean) {
        trackClick(pageContext, AnalyticsEvent.SettingsNotificationsGeneral(enabled))
    }
    fun onLiveNotifications(enabled: Boolean) {
        trackClick(pageContext, AnalyticsEvent.SettingsNotificationsPodcast(enabled))
    }
    fun onRecommendationNotifications(enabled: Boolean) {
        trackClick(pageContext, AnalyticsEvent.SettingsNotificationsAll(enabled))
    }

    // The names the settings screens call.
    fun observeStreamQuality() = getStreamQuality()
    fun observeTheme() = getTheme()
    fun observeAutoPlayNextEpisode() = isAutoPlayNextEpisodeOn()
    fun observeCanDownloadOverMobile() = canDownloadOverMobile()
    /**
     * Forwards the callback unchanged, so it keeps the one-shot, scope-bound behaviour of
     * areNotificationsAllowed.
     */
    fun checkNotificationsAllowed(allowed: (Boolean) -> Unit) = areNotificationsAllowed(allowed)
    /**
     * Same as registerPageLoad: one page-load event with the Settings context.
     */
    fun trackPageLoadEvent() = registerPageLoad()
    fun trackTitle(title: String) = onStreamQuality(title)
    fun trackTitleChange(title: String) = onTheme(title)
    fun setAllowPushNotifications(enabled: Boolean) = onRecommendationNotifications(enabled)
    fun setDownloadEpisodesOverMobileDataChange(enabled: Boolean) = onNewEpisodeNotifications(enabled)
    fun trackStreamQualityChange(enabled: Boolean) = registerStreamQualityChange(enabled)
    fun trackAutoPlayChange(enabled: Boolean) = onLiveNotifications(enabled)
    fun trackEnabledChange(enabled: Boolean) = onAutoplay(enabled)
    fun trackDisabledChange(enabled: Boolean) = registerDownloadOverMobileChange(enabled)
    fun trackSettingsClose() = registerClosedSettings()
    fun trackSettingsOpen() = registerThemeReset()
    fun trackThemeReset() = registerSettingsOpened()
    fun trackPageReset() = registerPageReset()
}
