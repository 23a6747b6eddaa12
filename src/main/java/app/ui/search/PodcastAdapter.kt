/*
 * Shows podcasts as image-with-caption tiles and reports a tap on a tile through the constructor
 * callback. The ListAdapter diffs each submitted list with DIFF_CALLBACK. onCreateViewHolder hands
 * the same callback to every holder, and onBindViewHolder fills a holder with the podcast at its
 * position.
 */
package app.ui.search

import app.extensions.loadImageFromUrl
import app.ui.binding.ImageCaptionBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.Podcast

/**
 * Recyclerview to show podcasts.
 *
 * @param onClickListener Listener to notify of clicked podcast item
 */
class PodcastAdapter(private val onClickListener: (Podcast) -> Unit) : ListAdapter<Podcast, PodcastAdapter.PodcastViewHolder>(DIFF_CALLBACK) {

    /**
     * Holds one inflated tile. The callback is passed in because a nested, non-inner class cannot
     * reach the adapter's fields.
     */
    class PodcastViewHolder(private val binding: ImageCaptionBinding, private val onClickListener: (Podcast) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        private fun onPodcastClick(podcast: Podcast, view: View) {
            onClickListener.invoke(podcast)
        }

        fun bind(podcast: Podcast) {
            binding.image.loadImageFromUrl(podcast.imageURL)
            binding.captionText.text = podcast.name
            // The listener is set again on every bind because holders are recycled, so the lambda
            // must capture the podcast now shown and not one from an earlier bind.
            binding.root.setOnClickListener { onPodcastClick(podcast, it) }
        }
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        return PodcastViewHolder(ImageCaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClickListener)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Podcast>() {
            // Rows are matched by id, so a podcast whose name or image changes keeps its row and
            // is only rebound.
            override fun areItemsTheSame(oldItem: Podcast, newItem: Podcast): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Podcast, newItem: Podcast): Boolean {
                return oldItem == newItem
            }
        }
    }
}
