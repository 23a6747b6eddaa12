package app.util

/**
 * Seconds of a duration text such as "00:32:10" (hours, minutes and seconds; fewer parts count
 * from the seconds), or null when the text is missing or not of that form.
 */
fun toDurationSeconds(duration: String?): Long? {
    val parts = duration?.split(':')?.map { it.trim().toLongOrNull() ?: return null } ?: return null
    return parts.fold(0L) { seconds, part -> seconds * 60 + part }
}
