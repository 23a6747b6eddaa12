/*
 * Shows the wheel's speed items in a RecyclerView. ListAdapter diffs each submitted list off the
 * main thread with DIFF_CALLBACK. onCreateViewHolder inflates one item view per holder, and
 * onBindViewHolder fills it with the item's value put into the player_speed_value string.
 */
package selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.Strings
import nl.obleria.npo.domain.model.WheelSelectorItem
import nl.obleria.npo.presentation.databinding.ItemWheelSelectorBinding

/**
 * The speeds on the wheel, each shown as its value, e.g. "1.5x".
 */
class WheelSelectorAdapter : ListAdapter<WheelSelectorItem, WheelSelectorAdapter.WheelViewHolder>(DIFF_CALLBACK) {

    class WheelViewHolder(private val binding: ItemWheelSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WheelSelectorItem) {
            // The value goes in as its toString text, so the string resource only places it; the
            // digits shown come from that text.
            binding.value.text = binding.root.context.getString(Strings.player_speed_value, item.value.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelViewHolder =
        WheelViewHolder(ItemWheelSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WheelViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WheelSelectorItem>() {
            // Items match by value alone, so two items with equal values count as one item to the
            // diff.
            override fun areItemsTheSame(oldItem: WheelSelectorItem, newItem: WheelSelectorItem) = oldItem.value == newItem.value

            // Item equality decides whether a matched row is bound again.
            override fun areContentsTheSame(oldItem: WheelSelectorItem, newItem: WheelSelectorItem) = oldItem == newItem
        }
    }
}
