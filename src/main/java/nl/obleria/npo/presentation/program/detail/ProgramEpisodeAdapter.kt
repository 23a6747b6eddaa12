package nl.obleria.npo.presentation.program.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.time.DateFormats
import nl.obleria.npo.domain.model.Episode
import app.ui.binding.ItemThumbnailBinding

/**
 * The paged rows of a programme detail tab: image, title and the day it was on air (or
 * published). A tapped row is passed to onClick.
 */
class ProgramEpisodeAdapter(
    private val onClick: (Episode) -> Unit
) : PagingDataAdapter<Episode, ProgramEpisodeAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A placeholder row (null) stays empty until its page arrives.
        val episode = getItem(position) ?: return
        with(holder.binding) {
            titleText.text = episode.title
            subtitleText.text = (episode.from ?: episode.publishedAt)?.format(DateFormats.dateFormatter()).orEmpty()
            imageView.loadImageFromUrl(episode.imageUrl)
            root.setOnClickListener { onClick(episode) }
        }
    }

    class ViewHolder(val binding: ItemThumbnailBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) = oldItem == newItem
        }
    }
}
