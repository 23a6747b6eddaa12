/*
 * Shows items with their play state as cards carrying a progress bar and minutes left,
 * highlighting the playing one. Lists are diffed by the inner item's identifier. When only the
 * playing flag or a position changed, DIFF_CALLBACK emits a string payload, and onBindViewHolder
 * reruns just the tint, track and progress helpers that ItemViewHolder.bind also ends with. Card
 * and button clicks pass the inner Item to the constructor callbacks.
 */
package app.list.adapter

import app.player.buildPlayerItemDescription
import app.theme.ThemeAttributes
import app.extensions.getThemeColor
import app.extensions.loadImageFromUrl
import app.ui.binding.CardItemBinding2
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2
import nl.obleria.npo.domain.model.Item
import nl.obleria.npo.domain.model.ItemWithState
import app.res.ColorResources
import app.res.ThemeColors

class PlayingItemAdapter(
    private val onItemClicked: (Item) -> Unit,
    private val onMoreClicked: (Item) -> Unit
) : ListAdapter<ItemWithState, PlayingItemAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ItemWithState>() {

            override fun areContentsTheSame(oldItem: ItemWithState, newItem: ItemWithState): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: ItemWithState, newItem: ItemWithState): Boolean {
                // Identity is the inner item's identifier, so a row keeps its place and view
                // holder when its details or play state change.
                return oldItem.item.item.identifier == newItem.item.item.identifier
            }

            // DiffUtil calls this only for matched rows whose contents differ. The first branch
            // wins: if the playing flag and a position both change, the payload is
            // "currentItemChanged", whose handler also updates progress. Returning null gives
            // onBindViewHolder an empty payload list and so a full bind.
            override fun getChangePayload(oldItem: ItemWithState, newItem: ItemWithState): Any? {
                return when {
                    isSameItem(oldItem, newItem) && oldItem.isPlaying != newItem.isPlaying -> {
                        "currentItemChanged" // Change payload
                    }

                    isSameItem(oldItem, newItem) && !hasSameProgress(oldItem, newItem) -> {
                        "positionChanged" // Change payload
                    }

                    else -> null // Full rebind
                }
            }

            private fun isSameItem(oldItem: ItemWithState, newItem: ItemWithState): Boolean {
                // Compares the whole inner item, not just its identifier, so any edit to title,
                // image or other fields falls through to a full rebind.
                return oldItem.item.item == newItem.item.item
            }

            private fun hasSameProgress(oldItem: ItemWithState, newItem: ItemWithState): Boolean {
                return oldItem.currentPosition == newItem.currentPosition &&
                oldItem.item.savedPosition == newItem.item.savedPosition
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemWithPayloads(holder, position, payloads)
    }

    // Full item bind
    private fun bindItem(holder: ItemViewHolder, position: Int) {
        val itemWithState = getItem(position)
        holder.bind(itemWithState, onItemClicked, onMoreClicked)
    }

    // Partial update
    private fun bindItemWithPayloads(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind. Every payload is applied in order, and an
        // unknown payload changes nothing.
        if (payloads.isNotEmpty()) {
            val itemWithState = getItem(position)
            // Several payloads may arrive together when RecyclerView merges updates before
            // rebinding the row.
            for (payload in payloads) when (payload as? String) {
                "currentItemChanged" -> {
                    Logger2.log("LISTEN MORE payload is current item changed")
                    // A change of playing flag switches the card and track colors and which
                    // position is shown, so all three are refreshed.
                    holder.applyPlayingTint(itemWithState.isPlaying)
                    holder.applyTrackColor(itemWithState.isPlaying)
                    holder.updateProgress(itemWithState)
                }

                "positionChanged" -> holder.updateProgress(itemWithState)
            }
        } else {
            bindItem(holder, position)
        }
    }

    class ItemViewHolder(
        private val binding: CardItemBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            itemWithState: ItemWithState,
            onItemClicked: (Item) -> Unit,
            onMoreClicked: (Item) -> Unit
        ) {
            binding.secondaryText.text = itemWithState.item.item.title
            binding.primaryText.text = itemWithState.item.item.subtitle
            binding.image.loadImageFromUrl(itemWithState.item.item.imgUrl)

            binding.root.contentDescription = binding.root.context.buildPlayerItemDescription(
                itemWithState.item.item.itemType,
                itemWithState.item.item.title,
                itemWithState.item.item.coreBroadcasters,
                isPlaying = false
            )

            // These lambdas capture this itemWithState, and partial updates do not reset them.
            // Payloads are only emitted when the inner item is equal, so the captured item stays
            // current.
            binding.root.setOnClickListener {
                onItemClicked(itemWithState.item.item)
            }

            binding.button.setOnClickListener {
                onMoreClicked(itemWithState.item.item)
            }

            // Apply initial state
            binding.progress.progress = 0
            // Reset first because updateProgress writes only when duration and both positions are
            // nonzero; without this a recycled holder would keep the previous item's bar and
            // label.
            binding.label.text = ""
            applyPlayingTint(itemWithState.isPlaying)
            applyTrackColor(itemWithState.isPlaying)
            updateProgress(itemWithState)
        }

        private fun progressPercent(itemWithState: ItemWithState): Int {
            val progressPosition = if (itemWithState.isPlaying) {
                itemWithState.currentPosition
            } else {
                itemWithState.item.savedPosition.toLong()
            }
            // Integer division truncates: position 1799 of duration 3600 gives 179900 / 3600 = 49.
            return ((progressPosition * 100) / itemWithState.item.item.duration).toInt()
        }

        private fun remainingTimeText(itemWithState: ItemWithState): String {
            val progressPosition = if (itemWithState.isPlaying) {
                itemWithState.currentPosition
            } else {
                itemWithState.item.savedPosition.toLong()
            }
            val remainingTime = itemWithState.item.item.duration - progressPosition
            // Example: duration 3600 and position 1800 leave 1800, giving "-30 min". With 30 left,
            // 30 / 60 = 0 is raised to 1, giving "-1 min". A position past the duration also ends
            // at "-1 min".
            val remainingMinutes = (remainingTime / 60).coerceAtLeast(1)
            return "-${remainingMinutes.toInt()} min"
        }

        fun applyPlayingTint(isPlaying: Boolean) {
            val context = binding.card.context
            val cardColor = if (isPlaying) {
                // highlights the card of the playing item
                context.getThemeColor(ThemeAttributes.highlightColor)
            } else {
                context.getColor(ColorResources.cardBackground)
            }
            binding.card.backgroundTintList = ColorStateList.valueOf(cardColor)
        }

        fun applyTrackColor(isPlaying: Boolean) {
            val context = binding.card.context
            val trackColor = if (isPlaying) {
                context.getThemeColor(ThemeColors.playingTrackColor)
            } else {
                context.getThemeColor(ThemeColors.trackColor)
            }
            binding.progress.trackColor = trackColor
        }

        fun updateProgress(itemWithState: ItemWithState) {
            // The duration check keeps progressPercent from dividing by zero; if any of the three
            // values is zero, bar and label keep what they showed before.
            if (itemWithState.item.item.duration != 0L &&
                itemWithState.item.savedPosition != 0.0 &&
                itemWithState.currentPosition != 0L) {
                binding.progress.progress = progressPercent(itemWithState)
                binding.label.text = remainingTimeText(itemWithState)
            }
        }
    }
}
