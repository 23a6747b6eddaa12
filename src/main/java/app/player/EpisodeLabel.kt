package app.player

import android.content.Context
import app.res.Strings

/**
 * Spoken labels of list rows, for accessibility services.
 */
object LabelFormatter {
    /**
     * The row's kind, title, names and duration in one label, e.g. "Performance: Symphony no. 1.
     * Johannes Brahms. 45 min. ". A blank title gives the untitled label; empty names or a blank
     * duration are left out.
     */
    fun buildEpisodeLabel(
        context: Context,
        label: String,
        showTitle: String,
        broadcaster: List<String>,
        duration: String,
    ): String {
        if (showTitle.isBlank()) return context.getString(Strings.untitledItem)
        val names = broadcaster.takeIf { it.isNotEmpty() }
            ?.let { context.getString(Strings.namesFormat, it.joinToString(", ")) }.orEmpty()
        val durationLabel = duration.takeIf { it.isNotBlank() }
            ?.let { context.getString(Strings.detailFormat, it) }.orEmpty()
        return label + context.getString(Strings.titleFormat, showTitle) + names + durationLabel
    }
}

/**
 * The spoken label of a detail screen's header: its kind, title and total duration.
 */
fun buildAccessibleDescription(context: Context, label: String, title: String, totalDuration: String = ""): String =
    LabelFormatter.buildEpisodeLabel(context, label, title, emptyList(), totalDuration)
