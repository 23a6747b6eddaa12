package extensions

import android.view.WindowManager
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.time.DateFormats
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.PlayedTrack

/**
 * Shows this text in textView.
 */
fun String.displayIn(textView: TextView) {
    textView.text = this
}

/**
 * The text without its HTML markup: tags are dropped and entities become their characters.
 */
fun String.removeHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

/**
 * Runs of spaces and tabs become one space and each line is trimmed, e.g. "a  \t b " gives "a b".
 */
fun String.removeRedundantWhiteSpace(): String =
    lines().joinToString("\n") { it.replace(Regex("[ \\t\\u00A0]+"), " ").trim() }.trim()

/**
 * Windows line breaks become "\n" and more than one empty line in a row becomes one.
 */
fun String.normalizeLineBreaks(): String =
    replace("\r\n", "\n").replace('\r', '\n').replace(Regex("\n{3,}"), "\n\n")

/**
 * This date label followed by the program's start and end time, e.g. "Maandag 3 mrt 14:00 - 16:00";
 * without an end time only the start.
 */
fun String.programInProgress(from: ZonedDateTime, until: ZonedDateTime?): String {
    val start = from.format(DateFormats.timeFormatter())
    val end = until?.format(DateFormats.timeFormatter())
    return if (end == null) "$this $start" else "$this $start - $end"
}

/**
 * True when the track has no known duration: no track at all, or one without a start or end
 * time.
 */
fun PlayedTrack?.isDurationEmpty(): Boolean = this?.from == null || until == null

/**
 * Lets the activity draw under a translucent status bar (for live video) or restores the normal
 * status bar.
 */
fun Fragment.setTranslucentTheme(translucent: Boolean) {
    val window = activity?.window ?: return
    if (translucent) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
