/*
 * Shows podcasts as image-with-caption tiles in a RecyclerView list. Each holder binds the
 * thumbnail and name, plus an accessibility label built from the name and core broadcasters, and
 * sends taps to the callback given to the adapter. The diff callback treats podcasts with the same
 * id as one row and rebinds that row when the two objects are not equal.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.player.buildPodcastLabel
import app.ui.binding.ImageCaptionBinding
import nl.obleria.npo.domain.model.Podcast

/** Adapter for the Podcasts collection */
internal class PodcastAdapter(
  private val itemClickHandler: (Podcast) -> Unit,
) : ListAdapter<Podcast, PodcastAdapter.PodcastViewHolder>(diffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
    // The tile is inflated without being attached to parent, because RecyclerView adds the
    // holder's view itself.
    val binding = ImageCaptionBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return PodcastViewHolder(binding, itemClickHandler)
  }

  override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
    getItem(position)?.let { podcast ->
      holder.bind(podcast)
    }
  }

  class PodcastViewHolder(
    private val binding: ImageCaptionBinding,
    private val itemClickHandler: (Podcast) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Forwards the tapped podcast to the callback supplied to the adapter.
     */
    private fun onItemClick(holder: PodcastViewHolder, podcast: Podcast, view: View) {
      holder.itemClickHandler.invoke(podcast)
    }

    fun bind(podcast: Podcast) {
      binding.image.loadImageFromUrl(podcast.thumbURL)
      binding.captionText.text = podcast.name

      binding.root.let { root ->
        val contentDescription =
          root.context.buildPodcastLabel(
            title = podcast.name.orEmpty(),
            broadcasters = podcast.coreBroadcasters,
          )
        root.contentDescription = contentDescription
      }
      // The listener is replaced on every bind, so a recycled tile reports the podcast it last
      // showed.
      binding.root.setOnClickListener {
        onItemClick(this, podcast, it)
      }
    }
  }

  private companion object {
    private val diffCallback: DiffUtil.ItemCallback<Podcast> =
      object : DiffUtil.ItemCallback<Podcast>() {
        // Identity rests on the id alone; == then decides whether a row with the same id must be
        // rebound.
        override fun areItemsTheSame(oldItem: Podcast, newItem: Podcast): Boolean =
          oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Podcast, newItem: Podcast): Boolean =
          oldItem == newItem
      }
  }
}
