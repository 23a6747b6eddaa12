package usecase

import domain.SleepTimer
import javax.inject.Inject

/**
 * Whether a sleep timer is counting down now.
 */
class IsSleepTimerActiveUseCase @Inject constructor(private val sleepTimer: SleepTimer) {
    fun execute(): Boolean = sleepTimer.isTimerRunning()
}

/**
 * The milliseconds left before the sleep timer pauses the player; 0 without a timer.
 */
class GetTimeLeftToSleepUseCase @Inject constructor(private val sleepTimer: SleepTimer) {
    fun execute(): Long = sleepTimer.getRemainingMillis()
}

/**
 * The length in milliseconds the running sleep timer was set to; 0 without a timer.
 */
class GetSleepTimerUseCase @Inject constructor(private val sleepTimer: SleepTimer) {
    fun execute(): Long = sleepTimer.getRequestedDuration()
}

/**
 * Starts a sleep timer of millis milliseconds.
 */
class SetSleepTimerUseCase @Inject constructor(private val sleepTimer: SleepTimer) {
    fun execute(millis: Long) = sleepTimer.startSleepTimer(millis)
}

class CancelSleepTimerUseCase @Inject constructor(private val sleepTimer: SleepTimer) {
    fun execute() = sleepTimer.cancelSleepTimer()
}
