/*
 * Builds a plain-text share message from a title plus an optional link and text, picks one of four
 * string templates, and opens the system share chooser.
 */
package app.extensions

import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import app.res.Strings

fun Fragment.shareLink(title: String, link: String? = null, text: String? = null) {
    val hasLink = !link.isNullOrBlank()
    val hasText = !text.isNullOrBlank()

    // Blank counts as missing; for example, a link with whitespace-only text uses the link-only
    // template, which appends the fallback label and link.
    val textToShare = when {
        hasLink && hasText -> getString(Strings.shareWithLinkAndText, link, title, text)
        hasLink -> getString(Strings.shareWithLink, link, title, getString(Strings.shareFallbackLabel), getString(Strings.shareFallbackLink))
        hasText -> getString(Strings.shareWithText, title, text)
        else -> getString(Strings.shareDefault, title, getString(Strings.shareFallbackLabel), getString(Strings.shareFallbackLink))
    }

    // requireActivity throws if the fragment is detached; the chooser title is passed as a
    // resource id.
    val shareIntent = ShareCompat.IntentBuilder(requireActivity())
        .setType("text/plain")
        .setText(textToShare)
        .setChooserTitle(Strings.shareChooserTitle)
        .createChooserIntent()

    startActivity(shareIntent)
}
