package sleeptimer

import domain.SleepTimer
import javax.inject.Inject

/**
 * Whether the sleep timer is set, as it changes.
 */
class HasSleepTimerUseCase @Inject constructor(private val sleepTimer: SleepTimer) {
    fun execute() = sleepTimer.isActive()
}
