/*
 * Shows ClassicalConcert items as image-and-caption cards in a RecyclerView, with ListAdapter
 * diffing through diffCallback. onCreateViewHolder inflates a card and wraps it in a
 * ConcertViewHolder, and onBindViewHolder gives it the item at its position. bind fills the image,
 * caption and spoken label and sends taps to onItemClicked.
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
import nl.obleria.npo.domain.model.ClassicalConcert

class ConcertAdapter(
    private val onItemClicked: (ClassicalConcert) -> Unit,
) : ListAdapter<ClassicalConcert, ConcertAdapter.ConcertViewHolder>(diffCallback) {

    class ConcertViewHolder(
        private val binding: ImageCaptionBinding,
        private val onItemClicked: (ClassicalConcert) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(classicalConcert: ClassicalConcert) {
            binding.image.loadImageFromUrl(classicalConcert.image)
            binding.captionText.text = classicalConcert.name

            // The spoken label joins the localized concert type string with the name, using an
            // empty title when name is null.
            val description = binding.root.context.buildEpisodeLabel(
                type = binding.root.context.getString(Strings.concert),
                title = classicalConcert.name.orEmpty(),
            )
            binding.root.contentDescription = description

            // Set on every bind, so a recycled row reports the concert it currently shows.
            binding.root.setOnClickListener {
                onItemClicked(classicalConcert)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcertViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ImageCaptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ConcertViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: ConcertViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ClassicalConcert>() {
            // The same id means the same row; areContentsTheSame then uses ==, so only a changed
            // value triggers a rebind.
            override fun areItemsTheSame(
                oldItem: ClassicalConcert,
                newItem: ClassicalConcert
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ClassicalConcert,
                newItem: ClassicalConcert
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
