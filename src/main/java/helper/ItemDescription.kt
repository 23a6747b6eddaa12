package helper

import android.content.Context
import app.player.buildPlayerItemDescription
import app.player.formatDurationDescription
import nl.obleria.npo.domain.model.PlayerItemType

/**
 * What a screen reader says for an item's row: its type, title and subtitle, then its length.
 */
fun buildItemDescription(
    context: Context,
    type: PlayerItemType,
    title: String,
    subtitle: String?,
    durationSeconds: Long,
): String = context.buildPlayerItemDescription(type, title, subtitle = subtitle) +
    durationSeconds.formatDurationDescription()?.let { ", $it" }.orEmpty()
