package nl.obleria.npo.presentation.sleeptimer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton
import nl.obleria.npo.domain.model.TimerEntry

/**
 * The app's alarms. Entries are kept in the "timers" preferences, one per id with whether it is
 * still active, so that [reschedule] can set the active ones again after a reboot or an update.
 * An alarm reaches TimerAlarmReceiver with the entry's id as extra "timerId".
 */
private const val TIMER_ALARM_RECEIVER = "nl.obleria.npo.presentation.sleeptimer.TimerAlarmReceiver"

@Singleton
class TimerManager @Inject constructor(@ApplicationContext private val context: Context) {
    private val preferences = context.getSharedPreferences("timers", Context.MODE_PRIVATE)
    private val alarmManager = context.getSystemService(AlarmManager::class.java)!!

    fun addEntry(entry: TimerEntry) = updateEntry(entry, state = true)

    /**
     * Stored as "type|alertTime|broadcast|state".
     */
    fun updateEntry(entry: TimerEntry, state: Boolean) {
        preferences.edit().putString(entry.id, "${entry.type}|${entry.alertTime}|${entry.broadcast}|$state").apply()
    }

    fun removeEntry(entry: TimerEntry) {
        preferences.edit().remove(entry.id).apply()
    }

    fun findEntry(id: String): TimerEntry? = preferences.getString(id, null)?.split('|')?.let {
        TimerEntry(id, TimerEntry.TimerType.valueOf(it[0]), ZonedDateTime.parse(it[1]), it[2].toBoolean())
    }

    fun scheduleEntry(entry: TimerEntry) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, entry.alertTime.toInstant().toEpochMilli(), pendingIntent(entry))
    }

    fun cancelEntry(entry: TimerEntry) {
        alarmManager.cancel(pendingIntent(entry))
    }

    /**
     * Sets the alarms of the active entries whose time has not passed.
     */
    fun reschedule() {
        preferences.all.keys.forEach { id ->
            val active = preferences.getString(id, null)?.endsWith("|true") == true
            findEntry(id)?.takeIf { active && it.alertTime.isAfter(ZonedDateTime.now()) }?.let { scheduleEntry(it) }
        }
    }

    private fun pendingIntent(entry: TimerEntry): PendingIntent = PendingIntent.getBroadcast(
        context,
        entry.id.hashCode(),
        Intent().setClassName(context, TIMER_ALARM_RECEIVER).putExtra("timerId", entry.id),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
