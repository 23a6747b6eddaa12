package app.extensions

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * The text read as HTML: tags become spans and entities their characters.
 */
fun String.java_parseHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * html read as [java_parseHtml] reads it.
 */
fun parseHtml(html: String): Spanned = html.java_parseHtml()

/**
 * The parsed text without its markup, trimmed.
 */
fun Spanned.java_toPlainText(): String = toString().trim()

/**
 * Shows text in textView, read as HTML so that any markup left in it is formatted.
 */
fun setHtmlText(text: String, textView: TextView) {
    textView.text = text.java_parseHtml()
}
