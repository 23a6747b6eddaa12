package nl.obleria.npo.domain.model

import java.time.ZonedDateTime

/**
 * An alarm to schedule. id identifies the entry, so rebuilding an entry with the same id cancels
 * it; broadcast tells whether the alarm is delivered as a broadcast.
 */
data class TimerEntry(
    val id: String,
    val type: TimerType,
    val alertTime: ZonedDateTime,
    val broadcast: Boolean
) {
    /**
     * What happens when the alarm fires.
     */
    enum class TimerType {
        CHART_ALERT,
        UNLOAD_PLAYER
    }
}
