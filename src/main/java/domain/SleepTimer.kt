package domain

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sleep timer: whether it is active, and starting, reading and cancelling its countdown, at
 * whose end the player service pauses.
 */
interface SleepTimer {
    fun isActive(): MutableStateFlow<Boolean>
    fun setActive(active: Boolean)
    fun isTimerRunning(): Boolean
    fun startSleepTimer(milliSeconds: Long)
    fun getRemainingMillis(): Long
    fun getRequestedDuration(): Long
    fun cancelSleepTimer()
}
