/*
 * Lists Channel items through ListAdapter, diffing each submitted list with ChannelDiff: rows
 * match by slug and are bound again when the channel changed. onBindViewHolder writes the name,
 * logo and selection into the row's binding and sets a click listener that carries the bound
 * channel.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.presentation.databinding.ThemeChannelItemBinding

/**
 * The theme channels, one row each with logo and name; the selected one is shown selected. A tap
 * hands the channel to onChannelClick.
 */
class ThemeChannelsAdapter(
    private val onChannelClick: (Channel) -> Unit
) : ListAdapter<Channel, ThemeChannelsAdapter.ViewHolder>(ChannelDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ThemeChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = getItem(position)
        with(holder.binding) {
            name.text = channel.name
            // A logoId of 0 clears the image, so a recycled row does not keep the logo of the
            // channel it showed before.
            if (channel.logoId != 0) logo.setImageResource(channel.logoId) else logo.setImageDrawable(null)
            // The flag is set on every bind, true or false, because a recycled row may carry the
            // previous channel's state.
            root.isSelected = channel.isSelected
            selectedIcon.isSelected = channel.isSelected
            // The listener captures this bind's channel and is replaced on rebind, so a tap
            // reports the channel shown now.
            root.setOnClickListener { onChannelClick(channel) }
        }
    }

    class ViewHolder(val binding: ThemeChannelItemBinding) : RecyclerView.ViewHolder(binding.root)

    private object ChannelDiff : DiffUtil.ItemCallback<Channel>() {
        /**
         * A change of selection through copy keeps the slug, so the toggled channel stays the same
         * item and only its row is bound again through areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.slug == newItem.slug
        override fun areContentsTheSame(oldItem: Channel, newItem: Channel) = oldItem == newItem
    }
}
