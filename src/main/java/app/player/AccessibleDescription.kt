package app.player

import android.content.Context

/**
 * The spoken label of a detail screen's header: its kind, title and total duration.
 */
fun buildAccessibleDescription(context: Context, label: String, title: String, totalDuration: String = ""): String =
    LabelFormatter.buildEpisodeLabel(context, label, title, emptyList(), totalDuration)
