package app.player

/**
 * Seconds are dropped and hours fold into minutes, e.g. 3725 gives "62m".
 */
fun Long?.formatMinutes(): String? {
    if (this == null) return null
    val hours = this / 3600
    val remainder = this % 3600
    // Total minutes, hours included
    val minutes = remainder / 60 + hours * 60
    return String.format("%1dm", minutes)
}

fun Long?.formatDuration(): String? {
    if (this == null) return null
    val hours = this / 3600
    val remainder = this % 3600
    val minutes = remainder / 60
    val seconds = remainder % 60
    // Hours appear only from 3600 up, e.g. 3725 gives "1:02:05" and 125 gives "2:05".
    return if (hours >= 1L) {
        String.format("%1d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%1d:%02d", minutes, seconds)
    }
}

/**
 * The duration in seconds as [Long.formatDuration] writes it, e.g. 125 gives "2:05".
 */
fun formatDuration(seconds: Long): String = seconds.formatDuration().orEmpty()

/**
 * The duration in seconds as read out, e.g. 3725 gives "1 h 2 min" and 125 gives "2 min"; null
 * when there is no duration.
 */
fun Long.formatDurationDescription(): String? {
    if (this <= 0L) return null
    val hours = this / 3600
    val minutes = this % 3600 / 60
    return if (hours >= 1L) "$hours h $minutes min" else "$minutes min"
}
