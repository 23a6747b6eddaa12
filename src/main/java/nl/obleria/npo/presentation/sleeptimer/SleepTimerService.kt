/*
 * Keeps the sleep timer's state in memory and forwards start and cancel commands to the player
 * service. Each start or cancel first updates the active flow, end time and requested duration. It
 * then binds to PlayerService with a connection that runs one command and unbinds. Remaining time
 * is computed from the stored wall-clock end time.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import domain.SleepTimer
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import nl.obleria.npo.presentation.player.PlayerService

internal class SleepTimerService(val context: Context) : SleepTimer {
    private val activeState = MutableStateFlow(false)
    /**
     * Returns the mutable flow itself, so callers can both observe and write the active state.
     */
    override fun isActive(): MutableStateFlow<Boolean> = activeState

    override fun setActive(active: Boolean) {
        activeState.value = active
    }

    /**
     * This is separate from activeState: after the end time passes it becomes false, while
     * activeState stays true until it is set.
     */
    override fun isTimerRunning(): Boolean {
        val currentTime = Instant.now().toEpochMilli()
        return endTimeMillis?.let { it > currentTime } ?: false
    }

    /**
     * Absolute end time in epoch millis, or null before any start and after a cancel.
     */
    private var endTimeMillis: Long? = null
    private var requestedDuration: Long? = null

    override fun startSleepTimer(milliSeconds: Long) {
        activeState.value = true
        requestedDuration = milliSeconds
        setEndTime(milliSeconds)

        val connection = createConnection { player ->
            player.setSleepTimer(milliSeconds)
        }

        val intent = Intent(context, PlayerService::class.java)
        // BIND_AUTO_CREATE creates the player service if needed, and the command only runs later,
        // once the connection is made.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun getRemainingMillis(): Long {
        val currentTime = Instant.now().toEpochMilli()
        val end = endTimeMillis ?: return 0L
        // For example, an end of 10,000 and a current time of 7,500 give 2,500; at or past 10,000
        // this returns 0, never a negative value.
        return if (end > currentTime) end - currentTime else 0L
    }

    override fun getRequestedDuration(): Long {
        return requestedDuration ?: 0L
    }

    override fun cancelSleepTimer() {
        activeState.value = false
        endTimeMillis = null
        requestedDuration = null

        val connection = createConnection { player -> player.cancelSleepTimer() }

        val intent = Intent(context, PlayerService::class.java)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private fun setEndTime(milliSeconds: Long) {
        val currentTime = Instant.now()
        endTimeMillis = currentTime.toEpochMilli() + milliSeconds
    }

    private fun createConnection(callback: (player: PlayerService) -> Unit): ServiceConnection {
        return PlayerServiceConnection(callback, this)
    }
}
