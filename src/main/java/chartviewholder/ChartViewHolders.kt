/*
 * Two RecyclerView view holders for the chart list: one shows an hour header's title, the other
 * shows a track row. Each is built only through its companion's create, which inflates the layout.
 * The adapter then calls bind for each position. Item rows report taps by adapter position rather
 * than by item, so the callbacks must look the item up in the adapter's current list.
 */
package chartviewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.player.buildTrackLabel
import app.time.DateFormats
import chartitems.DateHeader
import coil.dispose
import java.time.ZonedDateTime
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.ChartItem

/**
 * The header above the tracks of one broadcast hour.
 */
class ChartHeaderViewHolder private constructor(private val text: TextView) : RecyclerView.ViewHolder(text) {

    fun bind(header: DateHeader) {
        text.text = header.title
    }

    companion object {
        /**
         * Inflated with attachToRoot false because RecyclerView attaches the view itself; the
         * layout's root must be a TextView or the cast throws.
         */
        fun create(parent: ViewGroup) = ChartHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_chart_header, parent, false) as TextView
        )
    }
}

/**
 * A chart track: position, cover, title and artist, the previous position, the live mark and the
 * bell. Only a track still to be broadcast has the bell; it shows whether the track is subscribed.
 * The callbacks get the row's adapter position.
 */
class ChartItemViewHolder private constructor(
    view: View,
    onClicked: (Int) -> Unit,
    onSubscribeButtonClicked: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    private val position: TextView = ViewCompat.requireViewById(view, R.id.chartItemPosition)
    private val cover: ImageView = ViewCompat.requireViewById(view, R.id.chartItemCover)
    private val title: TextView = ViewCompat.requireViewById(view, R.id.chartItemTitle)
    private val artist: TextView = ViewCompat.requireViewById(view, R.id.chartItemArtist)
    private val lastPosition: TextView = ViewCompat.requireViewById(view, R.id.chartItemLastPosition)
    private val live: View = ViewCompat.requireViewById(view, R.id.chartItemLive)
    private val subscribe: ImageButton = ViewCompat.requireViewById(view, R.id.chartItemSubscribe)

    init {
        // bindingAdapterPosition is -1 (NO_POSITION) while the row is being removed or before
        // layout; such taps are dropped instead of reaching the callback.
        view.setOnClickListener { bindingAdapterPosition.takeIf { it >= 0 }?.let(onClicked) }
        subscribe.setOnClickListener { bindingAdapterPosition.takeIf { it >= 0 }?.let(onSubscribeButtonClicked) }
    }

    fun bind(item: ChartItem) {
        val context = itemView.context
        // A track without a position shows empty text rather than "null".
        position.text = item.position?.toString().orEmpty()
        title.text = item.title
        artist.text = item.artist
        cover.loadImageFromUrl(item.radioTrack?.coverURL)
        lastPosition.isVisible = item.showPreviousPositions && item.lastPosition != null
        lastPosition.text = context.getString(R.string.chart_last_position, item.lastPosition ?: 0)
        live.isVisible = item.isLive
        // The spoken label uses 0 for a missing position or previous position, and empty strings
        // for a missing title or artist.
        itemView.contentDescription =
            context.buildTrackLabel(item.title.orEmpty(), item.artist.orEmpty(), item.position ?: 0, item.lastPosition ?: 0)

        // Visible only when the broadcast time is strictly after the current moment; a null
        // broadcast time makes the comparison null, so the bell hides.
        subscribe.isVisible = item.broadcastTime?.isAfter(ZonedDateTime.now(DateFormats.zoneId())) == true
        subscribe.isSelected = item.isSubscribed
        // The description names the action a tap would take: unsubscribe for a subscribed track,
        // subscribe otherwise.
        subscribe.contentDescription =
            context.getString(if (item.isSubscribed) R.string.chart_unsubscribe else R.string.chart_subscribe)
    }

    /**
     * Stops a cover still loading for the row's last track.
     */
    fun recycle() {
        cover.dispose()
        // Clearing the drawable keeps the previous track's cover from showing while the next one
        // loads.
        cover.setImageDrawable(null)
    }

    companion object {
        fun create(parent: ViewGroup, onClicked: (Int) -> Unit, onSubscribeButtonClicked: (Int) -> Unit) =
            ChartItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_chart, parent, false),
                onClicked,
                onSubscribeButtonClicked,
            )
    }
}
