package domain

import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * App configuration flags: first open, background time, in-app review, power-saving exemption,
 * profile sheet and push reset.
 */
interface ConfigManager {
    fun isFirstTimeOpened(): Flow<Boolean>

    fun setFirstTimeOpened(value: Boolean)

    suspend fun setRejectedPowerSavingExemption(value: Boolean)

    fun shouldAskForPowerSavingExemption(): Flow<Boolean>

    fun setRequestPending(value: Boolean)

    /**
     * Stores when the app went to the background; [getStateFlow] emits whether it stayed there for
     * more than 10 minutes.
     */
    fun updateAppInBackgroundDate(time: ZonedDateTime?)

    fun getStateFlow(): StateFlow<Boolean>

    fun getProfileSheetShownFlow(): Flow<Boolean>

    suspend fun setProfileSheetShown(value: Boolean)

    fun updateInAppReviewRequest()

    fun setPositiveInAppReviewRequest()

    suspend fun shouldAskForInAppReview(): Boolean

    fun setResetPushSettings(value: Boolean)
}
