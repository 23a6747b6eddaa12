/*
 * Shows Episode values as compact media cards in a RecyclerView, with ListAdapter diffing each
 * submitted list through diffCallback. onCreateViewHolder inflates one card per holder, and
 * onBindViewHolder hands the holder the episode at its position. Each bind writes the name, a
 * date-and-duration line, the image and a spoken description, and wires taps to the two callbacks
 * given at construction.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardMediaBinding
import app.time.DateFormats
import app.extensions.formatRelativeDate
import app.extensions.isThisYear
import app.extensions.loadImageFromUrl
import app.player.buildEpisodeDescription
import app.player.formatDuration
import app.player.formatMinutes
import nl.obleria.npo.domain.model.Episode

/**
 * onItemClicked fires on a tap anywhere on the card; onMoreClicked fires only on the card's
 * button.
 */
class CompactEpisodeAdapter(
    private val onItemClicked: (Episode) -> Unit,
    private val onMoreClicked: (Episode) -> Unit
) : ListAdapter<Episode, CompactEpisodeAdapter.CompactEpisodeViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompactEpisodeViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params come from it.
        val binding = ItemCardMediaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CompactEpisodeViewHolder(binding, onItemClicked, onMoreClicked)
    }

    override fun onBindViewHolder(holder: CompactEpisodeViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    class CompactEpisodeViewHolder(
        private val binding: ItemCardMediaBinding,
        private val onItemClicked: (Episode) -> Unit,
        private val onMoreClicked: (Episode) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(episode: Episode) {
            binding.subtitleView.text = episode.name

            // The date comes from from when it is set, else from publishedAt; if both are null the
            // line shows only the duration.
            val time = listOfNotNull(episode.from, episode.publishedAt).firstOrNull()
            val date = if (time != null) {
                // The year is left out for dates in the current year
                val formatter =
                    if (time.isThisYear()) DateFormats.sameYearFormatter else DateFormats.otherYearFormatter
                // A null result from formatRelativeDate is treated the same as having no date.
                time.formatRelativeDate(binding.root.context, formatter) ?: ""
            } else ""
            val duration = episode.duration.formatDuration()
            // A blank date drops the separator, so the title never starts with " - ".
            binding.titleView.text = if (date.isNotBlank()) "$date - $duration" else duration
            binding.imageView.loadImageFromUrl(episode.imageUrl)

            binding.root.contentDescription = binding.root.context.buildEpisodeDescription(
                type = episode.type,
                title = episode.name.orEmpty(),
                broadcasters = episode.coreBroadcasters,
                subtitle = episode.duration.formatMinutes(),
                date = listOfNotNull(episode.from, episode.publishedAt).firstOrNull(),
            )
            // Listeners are replaced on each bind, so a recycled holder reports the episode it now
            // shows.
            binding.root.setOnClickListener { onItemClicked(episode) }
            binding.button.setOnClickListener { onMoreClicked(episode) }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Episode>() {
            // Rows are matched by id, then compared with ==, so any changed field rebinds the row.
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return oldItem == newItem
            }
        }
    }
}
