/*
 * Builds the More menu entries as MoreItem values, each joining a string resource, a MoreType and
 * a drawable. Every function returns a new MoreItem on each call and keeps no state. The function
 * names say nothing of the entry's content, so read the arguments to learn which entry a function
 * gives.
 */
package app.menu

import nl.obleria.npo.R
import nl.obleria.npo.domain.model.MoreItem
import nl.obleria.npo.domain.model.MoreType

/**
 * The fixed entries of the More menu, each with its title and icon. MoreFragment picks which of
 * them a menu variant shows and in what order.
 */
object MoreItemFactory {
    /**
     * The name leadingItem fixes no position: MoreFragment sets the order, so this programmes
     * entry sits wherever it is placed.
     */
    fun leadingItem() = MoreItem(R.string.more_programs, MoreType.PROGRAMS, R.drawable.ic_more_programs)

    fun regularItem() = MoreItem(R.string.more_guide, MoreType.GUIDE, R.drawable.ic_more_guide)

    fun frequentItem() = MoreItem(R.string.more_played_tracks, MoreType.PLAYED_TRACKS, R.drawable.ic_played)

    fun anchorItem() = MoreItem(R.string.more_podcasts, MoreType.PODCASTS, R.drawable.ic_feed_podcast)

    fun alternativeItem() = MoreItem(R.string.more_broadcast_items, MoreType.BROADCAST_ITEMS, R.drawable.ic_feed_program)

    fun extraItem() = MoreItem(R.string.more_news, MoreType.NEWS, R.drawable.ic_nos)

    fun fullMenuItem() = MoreItem(R.string.more_concerts, MoreType.CLASSICAL_CONCERTS, R.drawable.ic_feed_concert)

    fun shortMenuItem() = MoreItem(R.string.more_other_channels, MoreType.OTHER_CHANNELS, R.drawable.ic_theme_channel)

    fun commonOpeningItem() = MoreItem(R.string.more_favorites, MoreType.FAVORITES, R.drawable.ic_favorite)

    fun commonMiddleItem() = MoreItem(R.string.more_downloads, MoreType.DOWNLOADS, R.drawable.ic_download)

    fun commonLateItem() = MoreItem(R.string.more_queue, MoreType.QUEUE, R.drawable.ic_queued)

    fun commonClosingItem() = MoreItem(R.string.more_sleep_timer, MoreType.ALARM_SLEEP_TIMER, R.drawable.ic_sleep_timer)

    fun footerItem() = MoreItem(R.string.more_messenger, MoreType.MESSENGER, R.drawable.ic_message)

    fun closingFooterItem() = MoreItem(R.string.more_settings, MoreType.SETTINGS, R.drawable.ic_more_settings)
}
