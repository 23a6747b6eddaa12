package app.extensions

import android.text.Spanned
import android.util.Patterns
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Turns description HTML from the API into text for a TextView.
 */
object HtmlFormatter {
    /**
     * Keeps the text's own line breaks as HTML breaks.
     */
    fun prepare(text: String): String = text.replace("\r\n", "\n").replace("\n", "<br>")

    /**
     * Drops empty paragraphs and runs of breaks, so no blank lines are left between paragraphs.
     */
    fun normalize(html: String): String = html
        .replace(Regex("<p>\\s*(&nbsp;)?\\s*</p>"), "")
        .replace(Regex("(<br\\s*/?>\\s*){2,}"), "<br>")
        .trim()

    /**
     * The HTML read as text with spans, as [java_parseHtml] reads it.
     */
    fun fromHtml(html: String): Spanned = html.java_parseHtml()

    /**
     * Shows the HTML in textView, without the trailing blank line that rendering leaves.
     */
    fun setHtml(html: String, textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
    }

    /**
     * True when phone reads as a phone number (digits, with an optional leading +, spaces, dashes,
     * dots or parentheses).
     */
    fun isValidPhone(phone: String): Boolean = Patterns.PHONE.matcher(phone).matches()
}
