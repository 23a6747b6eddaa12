/*
 * Shows ClassicalPlaylist items as image-and-caption cards in a RecyclerView, with ListAdapter
 * diffing through diffCallback. onCreateViewHolder wraps each inflated card in a
 * PlaylistViewHolder, and onBindViewHolder passes it the item at its position. bind fills the
 * image, caption and spoken label and routes taps to onItemClicked.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCaptionBinding
import app.extensions.loadImageFromUrl
import app.player.buildEpisodeLabel
import app.res.Strings
import nl.obleria.npo.domain.model.ClassicalPlaylist

class PlaylistAdapter(
    private val onItemClicked: (ClassicalPlaylist) -> Unit,
) : ListAdapter<ClassicalPlaylist, PlaylistAdapter.PlaylistViewHolder>(diffCallback) {

    class PlaylistViewHolder(
        private val binding: ImageCaptionBinding,
        private val onItemClicked: (ClassicalPlaylist) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(classicalPlaylist: ClassicalPlaylist) {
            binding.image.loadImageFromUrl(classicalPlaylist.image)
            binding.captionText.text = classicalPlaylist.name

            // The spoken label joins the localized playlist type string with the name, using an
            // empty title when name is null.
            val description = binding.root.context.buildEpisodeLabel(
                type = binding.root.context.getString(Strings.playlist),
                title = classicalPlaylist.name.orEmpty(),
            )
            binding.root.contentDescription = description

            // Set on every bind, so a recycled row reports the playlist it currently shows.
            binding.root.setOnClickListener {
                onItemClicked(classicalPlaylist)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ImageCaptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlaylistViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ClassicalPlaylist>() {
            // The same id means the same row; areContentsTheSame then uses ==, so only a changed
            // value triggers a rebind.
            override fun areItemsTheSame(
                oldItem: ClassicalPlaylist,
                newItem: ClassicalPlaylist
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ClassicalPlaylist,
                newItem: ClassicalPlaylist
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
