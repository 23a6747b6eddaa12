/*
 * Stores app settings and the in-app review schedule in a Preferences DataStore, and keeps one
 * in-memory boolean state flow. Reads are exposed as flows mapped from the stored preferences,
 * with a default used when a key is missing. Some writes are suspend functions; the others are
 * launched on a private scope and not awaited, so a read made right after one may still see the
 * old value. The review request is stored as a JSON string. updateInAppReviewRequest and
 * shouldAskForInAppReview read that same entry to decide when to ask again. The state flow is
 * overwritten by setRequestPending and by updateAppInBackgroundDate.
 */
package nl.obleria.npo.data.manager

import app.time.DateFormats
import domain.ConfigManager
import preferences.PreferenceKeys
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import logging.Logger
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import nl.obleria.npo.domain.model.InAppReviewRequest

internal class ConfigManagerImpl(
    private val dataStore: DataStore<Preferences>,
    private val ioDispatcher: CoroutineDispatcher
) : ConfigManager {
    /**
     * The SupervisorJob keeps one failed launched write from cancelling the scope and the other
     * launched coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * ignoreUnknownKeys lets stored JSON with extra fields still decode into InAppReviewRequest.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        allowSpecialFloatingPointValues = true
        allowTrailingComma = true
        encodeDefaults = true
    }

    /**
     * Starts as false. Whichever writer ran last decides its value, either the pending flag or the
     * background-duration check.
     */
    private val stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Returns an empty string when nothing is stored, and updateAppInBackgroundDate treats that as
     * having no previous timestamp.
     */
    private fun getAppInBackgroundDate(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[PreferenceKeys.appInBackgroundDate()] ?: ""
        }
    }

    /**
     * Emits null both when the key is absent and when the JSON fails to parse, so a corrupt entry
     * is handled like a first-time user.
     */
    private fun getInAppReviewRequest(): Flow<InAppReviewRequest?> {
        return dataStore.data.map { preferences ->
            val jsonString = preferences[PreferenceKeys.inAppReviewRequest()]
            if (jsonString != null) {
                try {
                    json.decodeFromString<InAppReviewRequest>(jsonString)
                } catch (_: SerializationException) {
                    Logger.error("Couldn't parse InAppReviewRequest from preferences")
                    null
                }
            } else {
                null
            }
        }
    }

    private fun setAppInBackgroundDate(value: String) {
        scope.launch {
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.appInBackgroundDate()] = value
            }
        }
    }

    /**
     * A missing key counts as true, so a fresh install reports its first opening.
     */
    override fun isFirstTimeOpened(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[PreferenceKeys.firstTimeOpened()] ?: true
        }
    }

    override suspend fun setRejectedPowerSavingExemption(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.rejectedPowerSavingExemption()] = value
        }
    }

    override fun setFirstTimeOpened(value: Boolean) {
        scope.launch {
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.firstTimeOpened()] = value
            }
        }
    }

    override fun setRequestPending(value: Boolean) {
        stateFlow.value = value
    }

    /**
     * The previous timestamp is read before the new one is queued. For example, a previous value
     * of 12:00 gives a limit of 12:10, and a call at 12:11 emits true. A null time stores an empty
     * string, so the next call emits false.
     */
    override fun updateAppInBackgroundDate(time: ZonedDateTime?) {
        scope.launch {
            val value = time?.format(DateFormats.dateTimeFormatter()) ?: ""
            val previousValue = getAppInBackgroundDate().first()
            setAppInBackgroundDate(value)
            if (previousValue.isNotBlank()) {
                // Report whether the app stayed in the background for more than 10 minutes
                val now = ZonedDateTime.now(DateFormats.zone())
                val latestPresent =
                    ZonedDateTime.parse(previousValue, DateFormats.dateTimeFormatter())
                        .plusMinutes(10)
                stateFlow.emit(now.isAfter(latestPresent))
            } else {
                stateFlow.emit(false)
            }
        }
    }

    override fun getProfileSheetShownFlow(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[PreferenceKeys.profileSheetShown()] ?: false
        }
    }

    /**
     * A missing request is scheduled five days out. A request that is due gets its count raised by
     * one and a new date three months out, and it keeps its isPositive value.
     */
    override fun updateInAppReviewRequest() {
        scope.launch {
            val inAppReviewRequest: InAppReviewRequest? = getInAppReviewRequest().first()
            val today = ZonedDateTime.now(DateFormats.zone())

            val newRequest: InAppReviewRequest? = if (inAppReviewRequest == null) {
                // First time user - show in-app review after 5 days
                val dateInThreeMonths = today.plusDays(5).format(DateFormats.dateTimeFormatter())
                InAppReviewRequest(dateInThreeMonths)
            } else if (shouldAskForInAppReview()) {
                // Request in app review based on date and times it has been requested
                val timesAsked = inAppReviewRequest.times + 1
                val dateInThreeMonths = today.plusMonths(3).format(DateFormats.dateTimeFormatter())
                InAppReviewRequest(dateInThreeMonths, timesAsked, inAppReviewRequest.isPositive)
            } else {
                null // Not due for asking, so leave the stored request unchanged
            }

            // When the request is not due, nothing is written.
            newRequest?.let { request ->
                dataStore.edit { preferences ->
                    preferences[PreferenceKeys.inAppReviewRequest()] = json.encodeToString(request)
                }
            }
        }
    }

    /**
     * An existing request keeps its date and count and is only marked positive. A missing request
     * is created with a count of 1.
     */
    override fun setPositiveInAppReviewRequest() {
        scope.launch {
            val inAppReviewRequest: InAppReviewRequest? = getInAppReviewRequest().first()
            val newRequest = if (inAppReviewRequest != null) {
                InAppReviewRequest(
                    inAppReviewRequest.date,
                    inAppReviewRequest.times,
                    true
                )
            } else {
                // Unlike the other timestamps, this uses the system default zone instead of
                // DateFormats.zone().
                val now = ZonedDateTime.now().format(DateFormats.dateTimeFormatter())
                InAppReviewRequest(now, 1, true)
            }
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.inAppReviewRequest()] = json.encodeToString(newRequest)
            }
        }
    }

    override suspend fun setProfileSheetShown(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.profileSheetShown()] = value
        }
    }

    /**
     * Returns true unless a rejection has been stored as true, so a missing key means ask.
     */
    override fun shouldAskForPowerSavingExemption(): Flow<Boolean> {
        return dataStore.data.map { preferences ->
            preferences[PreferenceKeys.rejectedPowerSavingExemption()] != true
        }
    }

    override fun getStateFlow(): StateFlow<Boolean> {
        return stateFlow
    }

    /**
     * Returns true only when a request exists, it is not positive, it has been asked fewer than 3
     * times, and its date is strictly before now. For example, a count of 2 with yesterday's date
     * returns true, while a count of 3 returns false.
     */
    override suspend fun shouldAskForInAppReview(): Boolean {
        val inAppReviewRequest = getInAppReviewRequest().first()
        val now = ZonedDateTime.now(DateFormats.zone())
        val shouldAsk = inAppReviewRequest != null &&
                ZonedDateTime.parse(inAppReviewRequest.date, DateFormats.dateTimeFormatter())
                    .isBefore(now)
        return !(inAppReviewRequest == null || inAppReviewRequest.isPositive || inAppReviewRequest.times >= 3 || !shouldAsk)
    }

    /**
     * This write is launched and not awaited, like the other non-suspend setters.
     */
    override fun setResetPushSettings(value: Boolean) {
        scope.launch {
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.resetPushSettings()] = value
            }
        }
    }
}
