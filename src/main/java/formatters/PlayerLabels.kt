package formatters

import android.content.Context
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.RadioPresenter

/**
 * The spoken label of a live broadcast: title, broadcasters and presenters, with "live" before
 * the title, or after everything when postfix is true.
 */
fun Context.buildLiveBroadcastLabel(
    title: String,
    broadcasters: List<Broadcaster>? = null,
    presenters: List<RadioPresenter>? = null,
    postfix: Boolean = false
): String {
    val live = getString(R.string.player_label_live)
    val parts = listOfNotNull(
        title,
        broadcasters?.joinToString(" / ") { it.name }?.takeIf { it.isNotBlank() }
            ?.let { getString(R.string.player_label_by, it) },
        presenters?.joinToString(", ") { it.name }?.takeIf { it.isNotBlank() }
            ?.let { getString(R.string.player_label_presented_by, it) }
    )
    return if (postfix) (parts + live).joinToString(", ") else "$live, " + parts.joinToString(", ")
}

/**
 * The spoken label of the item in the player: title, subtitle and broadcasters, preceded by "live"
 * for a live item.
 */
fun Context.buildPlayerItemLabel(
    type: PlayerItemType,
    title: String,
    broadcasters: List<Broadcaster>?,
    subtitle: String?,
    isLive: Boolean
): String {
    val parts = listOfNotNull(
        getString(R.string.player_label_live).takeIf { isLive },
        title,
        subtitle?.takeIf { it.isNotBlank() },
        broadcasters?.joinToString(" / ") { it.name }?.takeIf { it.isNotBlank() }
            ?.let { getString(R.string.player_label_by, it) }
    )
    return parts.joinToString(", ")
}

/**
 * The spoken label of a program: its name, broadcasters and presenters; live video is announced
 * as live.
 */
fun Context.buildProgramLabel(
    type: PlayerItemType,
    title: String,
    broadcasters: List<Broadcaster>?,
    presenters: String
): String = listOfNotNull(
    getString(R.string.player_label_live).takeIf { type == PlayerItemType.LIVE_VIDEO || type == PlayerItemType.LIVE_AUDIO },
    title,
    broadcasters?.joinToString(" / ") { it.name }?.takeIf { it.isNotBlank() }
        ?.let { getString(R.string.player_label_by, it) },
    presenters.takeIf { it.isNotBlank() }?.let { getString(R.string.player_label_presented_by, it) }
).joinToString(", ")
