/*
 * Shows each preset as a button labelled with its value and a spoken description, both string
 * resources filled with item.value as text. It shares WheelSelectorAdapter's diff callback, so
 * both lists judge items the same and unchanged by one rule; callers update rows through
 * submitList.
 */
package selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.Strings
import nl.obleria.npo.domain.model.WheelSelectorItem
import nl.obleria.npo.presentation.databinding.ItemBallSelectorBinding

/**
 * The preset speeds as round buttons below the wheel; a tap reports the preset to onItemSelected.
 */
class BallSelectorAdapter(
    private val onItemSelected: (WheelSelectorItem) -> Unit
) : ListAdapter<WheelSelectorItem, BallSelectorAdapter.BallViewHolder>(WheelSelectorAdapter.DIFF_CALLBACK) {

    class BallViewHolder(private val binding: ItemBallSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WheelSelectorItem, onItemSelected: (WheelSelectorItem) -> Unit) {
            val context = binding.root.context
            binding.ball.text = context.getString(Strings.player_speed_value, item.value.toString())
            binding.ball.contentDescription = context.getString(Strings.player_speed_value_description, item.value.toString())
            // The listener captures the item of this bind, so a recycled holder reports the item
            // it shows now.
            binding.ball.setOnClickListener { onItemSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BallViewHolder =
        BallViewHolder(ItemBallSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BallViewHolder, position: Int) = holder.bind(getItem(position), onItemSelected)
}
