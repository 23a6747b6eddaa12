package nl.obleria.npo.presentation.player.queue

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.QueueItemHeader
import nl.obleria.npo.domain.model.QueuedPlayerItem
import nl.obleria.npo.presentation.databinding.ItemPlayerQueueBinding
import nl.obleria.npo.presentation.databinding.ItemPlayerQueueHeaderBinding

/**
 * The rows of the queue sheet and screen: section headers and player items. In edit mode the draggable items
 * show a check box and a drag handle; a tap then selects instead of playing.
 *
 * @param onHandleTapped called with true when a row's handle is pressed and false when released
 * @param onItemTapped an item tapped outside edit mode
 * @param onItemSelected an item tapped in edit mode
 */
class QueueListAdapter(
    private val onHandleTapped: (ItemViewHolder, Boolean) -> Unit,
    private val onItemTapped: (PlayerItem) -> Unit,
    private val onItemSelected: (PlayerItem) -> Unit
) : ListAdapter<QueuedPlayerItem, QueueListAdapter.ViewHolder>(DIFF_CALLBACK) {

    private var editMode = false

    private val selectedIdentifiers = mutableSetOf<Any?>()

    /**
     * Applies to rows bound from now on; the caller sets the adapter again to rebind them all.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        selectedIdentifiers.clear()
    }

    /** The queue screen's name for [setEditMode]. */
    fun setSelectionMode(selectionMode: Boolean) = setEditMode(selectionMode)

    /**
     * A row; binding is null for a header row.
     */
    open class ViewHolder(
        val binding: ItemPlayerQueueBinding?,
        val headerBinding: ItemPlayerQueueHeaderBinding?
    ) : RecyclerView.ViewHolder(binding?.root ?: headerBinding!!.root)

    /** An item row, the one a drag starts from. */
    class ItemViewHolder(binding: ItemPlayerQueueBinding) : ViewHolder(binding, null)

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).item is QueueItemHeader) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            ViewHolder(null, ItemPlayerQueueHeaderBinding.inflate(inflater, parent, false))
        } else {
            ItemViewHolder(ItemPlayerQueueBinding.inflate(inflater, parent, false))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val queuedItem = getItem(position)
        holder.headerBinding?.title?.text = (queuedItem.item as? QueueItemHeader)?.title
        val binding = holder.binding ?: return
        val playerItem = queuedItem.item as? PlayerItem ?: return
        // The current item is neither selectable nor draggable.
        val editable = editMode && queuedItem.isDraggingEnabled
        binding.title.text = playerItem.title
        binding.subtitle.text = playerItem.subtitle
        binding.image.loadImageFromUrl(playerItem.imgUrl)
        binding.checkbox.isVisible = editable
        binding.checkbox.isChecked = editable && playerItem.identifier in selectedIdentifiers
        binding.dragHandle.isVisible = editable
        binding.itemContainer.setOnClickListener {
            if (editable) {
                binding.checkbox.toggle()
                if (binding.checkbox.isChecked) {
                    selectedIdentifiers.add(playerItem.identifier)
                } else {
                    selectedIdentifiers.remove(playerItem.identifier)
                }
                onItemSelected(playerItem)
            } else if (!editMode) {
                onItemTapped(playerItem)
            }
        }
        binding.dragHandle.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onHandleTapped(holder as ItemViewHolder, true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onHandleTapped(holder as ItemViewHolder, false)
            }
            false
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QueuedPlayerItem>() {
            // Player items are the same row when their identifiers match; headers when equal.
            override fun areItemsTheSame(oldItem: QueuedPlayerItem, newItem: QueuedPlayerItem): Boolean {
                val oldPlayerItem = oldItem.item as? PlayerItem
                val newPlayerItem = newItem.item as? PlayerItem
                return if (oldPlayerItem != null && newPlayerItem != null) {
                    oldPlayerItem.identifier == newPlayerItem.identifier
                } else {
                    oldItem.item == newItem.item
                }
            }

            override fun areContentsTheSame(oldItem: QueuedPlayerItem, newItem: QueuedPlayerItem): Boolean =
                oldItem == newItem
        }
    }
}
