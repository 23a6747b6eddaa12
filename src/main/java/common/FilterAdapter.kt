/*
 * Shows the filters given through submitList as text rows. DiffUtil matches rows by slug and
 * rebinds a row when the filter is no longer equal to the old one, so a changed count redraws the
 * same row in place instead of replacing it.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.BroadcastItemProgramFilter

/**
 * The programme filters of the broadcast items overview, one row each with its number of items;
 * tapping a row chooses it.
 */
class FilterAdapter(
    private val onFilterClicked: (BroadcastItemProgramFilter) -> Unit
) : ListAdapter<BroadcastItemProgramFilter, FilterAdapter.ViewHolder>(diffCallback) {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The item layout's root must be a TextView; otherwise the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = getItem(position)
        // The default filter (all programmes) has no count of its own.
        holder.text.text = filter.count?.takeIf { it >= 0 }?.let {
            // A count of 0 or more goes through the row string with the name, for example a name
            // "Jazz" with a count of 3. A null or negative count shows only the name, and that
            // name may itself be null.
            holder.text.context.getString(R.string.program_filter_row, filter.name.orEmpty(), it)
        } ?: filter.name
        /**
         * Set again on each bind so that a reused holder reports the filter now in its row, not
         * the one it first showed.
         */
        holder.text.setOnClickListener { onFilterClicked(filter) }
    }

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<BroadcastItemProgramFilter>() {
            override fun areItemsTheSame(oldItem: BroadcastItemProgramFilter, newItem: BroadcastItemProgramFilter) =
                oldItem.slug == newItem.slug

            override fun areContentsTheSame(oldItem: BroadcastItemProgramFilter, newItem: BroadcastItemProgramFilter) =
                oldItem == newItem
        }
    }
}
