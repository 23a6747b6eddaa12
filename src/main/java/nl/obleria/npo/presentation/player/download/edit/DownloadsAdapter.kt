/*
 * Lists offline items as player cards reused for editing: the play button becomes the drag handle
 * and the primary button a selection toggle. Selection lives in the adapter as a set of
 * identifiers, so it survives rebinds and list updates that keep the same identifiers. Taps and
 * drags are reported through the two callbacks.
 */
package nl.obleria.npo.presentation.player.download.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.player.formatDuration
import app.res.DrawableResources
import app.res.Strings
import app.ui.binding.PlayerCardBinding
import nl.obleria.npo.domain.model.OfflinePlayerItem

/**
 * The downloads of the edit screen: each row is selected or not with its button and dragged by
 * its handle. onItemSelected gets the row's position and its new selection.
 */
class DownloadsAdapter(
    private val dragListener: (ViewHolder, Boolean) -> Unit,
    private val onItemSelected: (Int, Boolean) -> Unit,
) : ListAdapter<OfflinePlayerItem, DownloadsAdapter.ViewHolder>(diffCallback) {

    /**
     * Keyed by identifier, the same key the diff callback uses, so a row keeps its selection when
     * its position changes.
     */
    private val selected = mutableSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(PlayerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, item.identifier in selected)
        holder.binding.primaryButton.setOnClickListener {
            // One expression toggles the set. add returns true for a new id, which selects it;
            // otherwise remove returns true, the negation gives false, and the id is deselected.
            val isSelected = selected.add(item.identifier) || !selected.remove(item.identifier)
            holder.showSelection(isSelected)
            // bindingAdapterPosition is read at click time, so a row that has moved since binding
            // reports its current position.
            onItemSelected(holder.bindingAdapterPosition, isSelected)
        }
        holder.setDragHandle(dragListener)
    }

    class ViewHolder(val binding: PlayerCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OfflinePlayerItem, isSelected: Boolean) {
            // The card's views are filled crosswise: durationText gets the title and titleText the
            // formatted duration.
            binding.durationText.text = item.title
            binding.subtitleText.text = item.subtitle
            binding.titleText.text = item.duration.formatDuration()
            binding.itemImage.loadImage(item.albumArt)
            binding.pieProgress.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.playButton.setIconResource(DrawableResources.dragHandle)
            showSelection(isSelected)
        }

        fun showSelection(isSelected: Boolean) {
            binding.primaryButton.setIconResource(if (isSelected) DrawableResources.downloadSelected else DrawableResources.downloadUnselected)
            binding.primaryButton.contentDescription = binding.root.context.getString(
                if (isSelected) Strings.downloadSelected else Strings.downloadUnselected
            )
        }

        // Touching the handle starts the drag; lifting or cancelling ends it.
        @SuppressLint("ClickableViewAccessibility")
        fun setDragHandle(dragListener: (ViewHolder, Boolean) -> Unit) {
            binding.playButton.isClickable = true
            binding.playButton.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> dragListener(this, true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragListener(this, false)
                }
                // Returning true consumes every touch on the handle, so the handle's own click
                // handling never runs.
                true
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OfflinePlayerItem>() {
            override fun areItemsTheSame(oldItem: OfflinePlayerItem, newItem: OfflinePlayerItem) =
                oldItem.identifier == newItem.identifier

            // Items are compared with full equality, so a change in any field rebinds the row.
            override fun areContentsTheSame(oldItem: OfflinePlayerItem, newItem: OfflinePlayerItem) = oldItem == newItem
        }
    }
}
