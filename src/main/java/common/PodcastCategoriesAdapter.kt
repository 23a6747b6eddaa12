/*
 * Shows the categories given through submitList as text rows that report the tapped category.
 * DiffUtil matches rows by id and rebinds a row when any field of the category differs from the
 * old one.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.PodcastCategory

/**
 * The categories of the podcast filter sheet, each a row with its name; the one without a name
 * stands for all podcasts.
 */
class PodcastCategoriesAdapter(
    private val onCategoryClick: (PodcastCategory) -> Unit,
) : ListAdapter<PodcastCategory, PodcastCategoriesAdapter.ViewHolder>(diffCallback) {

    /**
     * The item layout's root must be a TextView; otherwise the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position)
        // Only a null name falls back to the all-podcasts text; an empty name is shown as it is.
        holder.name.text = category.name ?: holder.name.context.getString(R.string.podcast_categories_all)
        // Set again on each bind so that a reused holder reports the category now in its row.
        holder.name.setOnClickListener { onCategoryClick(category) }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PodcastCategory>() {
            override fun areItemsTheSame(oldItem: PodcastCategory, newItem: PodcastCategory) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PodcastCategory, newItem: PodcastCategory) = oldItem == newItem
        }
    }
}
