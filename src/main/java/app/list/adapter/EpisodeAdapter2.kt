/*
 * Shows Episode items as cards with image, duration, broadcaster names, episode name and parent
 * name, with ListAdapter diffing each new list. Each card has two tap targets: the whole row calls
 * onItemClicked and actionButton calls onMoreClicked. A holder is made once per inflated card and
 * rebound whenever RecyclerView reuses it for another position.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding6
import app.extensions.loadImageFromUrl
import app.player.buildEpisodeDescription
import app.player.formatDuration
import app.player.formatMinutes
import nl.obleria.npo.domain.model.Episode

class EpisodeAdapter2(
    private val onItemClicked: (Episode) -> Unit,
    private val onMoreClicked: (Episode) -> Unit,
): ListAdapter<Episode, EpisodeAdapter2.EpisodeViewHolder>(diffCallback) {

    class EpisodeViewHolder(
        private val binding: CardItemBinding6,
        private val onItemClicked: (Episode) -> Unit,
        private val onMoreClicked: (Episode) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(episode: Episode) {
            binding.imageView.loadImageFromUrl(episode.imageUrl)

            binding.subtitleText.text = episode.duration.formatDuration()

            // Names are joined with " / ", so broadcasters named A and B give "A / B"; a null list
            // gives empty text.
            val broadcasterNames =
                episode.coreBroadcasters?.map { it.name }?.joinToString(" / ") ?: ""
            binding.titleText.text = broadcasterNames

            // durationText holds the episode name and dateText holds the parent name, which is
            // shown as empty when parentName is null.
            binding.durationText.text = episode.name

            binding.dateText.text = episode.parentName ?: ""

            // The spoken description uses the minutes form of the duration, while the visible
            // subtitle uses formatDuration, and it takes from before publishedAt as its date.
            val description = binding.root.context.buildEpisodeDescription(
                type = episode.type,
                title = episode.name.orEmpty(),
                broadcasters = episode.coreBroadcasters,
                subtitle = episode.duration.formatMinutes(),
                date = listOfNotNull(episode.from, episode.publishedAt).firstOrNull(),
            )
            binding.root.contentDescription = description

            binding.root.setOnClickListener { onItemClicked(episode) }
            binding.actionButton.setOnClickListener { onMoreClicked(episode) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val binding = CardItemBinding6.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EpisodeViewHolder(binding, onItemClicked, onMoreClicked)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Episode>() {
            // Rows are matched by id and compared with ==, so any field change rebinds the card.
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return oldItem == newItem
            }
        }
    }
}
