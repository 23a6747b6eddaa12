/*
 * Shows the search result filters as buttons whose selected state comes from each item, and
 * reports a tapped filter through the constructor callback. Items are keyed by their filter type,
 * so a new list that only toggles selection rebinds the existing button and does not add or remove
 * a row. In a single pass, bind sets the selection, text color, text, accessibility description
 * and click listener.
 */
package app.ui.search

import app.extensions.getThemeColor
import app.player.LabelFormatter
import app.res.ThemeColors
import app.theme.ThemeAttributes
import app.ui.binding.SearchResultTypeBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.SearchResultType

/**
 * Recyclerview to show search result filter.
 *
 * @param onItemClickListener Listener to notify of clicked filter item
 */
class SearchResultTypeAdapter(
    private val onItemClickListener: (SearchResultType) -> Unit
) : ListAdapter<SearchResultType, SearchResultTypeAdapter.SearchResultTypeViewHolder>(
    DIFF_CALLBACK
) {

    class SearchResultTypeViewHolder(
        private val binding: SearchResultTypeBinding,
        private val onItemClickListener: (SearchResultType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onItemClick(searchResultType: SearchResultType, view: View) {
            onItemClickListener.invoke(searchResultType)
        }

        /**
         * Sets isSelected and the text color from the same flag, so a recycled button never keeps
         * the look of the filter it showed before. A selected button reads the selectedTextColor
         * theme attribute, an unselected one the unselectedTextColor value.
         */
        private fun updateSelection(selected: Boolean) {
            binding.button.isSelected = selected
            binding.button.setTextColor(
                binding.root.context.getThemeColor(
                    if (selected) ThemeAttributes.selectedTextColor else ThemeColors.unselectedTextColor
                )
            )
        }

        fun bind(searchResultType: SearchResultType) {
            updateSelection(searchResultType.selected)
            binding.button.text = searchResultType.type.value
            // The description is built from the type's text and the selected flag, so it changes
            // together with the visual state.
            binding.button.contentDescription = LabelFormatter.buildFollowLabel(binding.root.context, searchResultType.type.value, searchResultType.selected)
            binding.button.setOnClickListener { onItemClick(searchResultType, it) }
        }
    }

    override fun onBindViewHolder(holder: SearchResultTypeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultTypeViewHolder {
        return SearchResultTypeViewHolder(
            SearchResultTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClickListener
        )
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchResultType>() {
            override fun areItemsTheSame(oldItem: SearchResultType, newItem: SearchResultType): Boolean {
                // Identity is the filter type alone. Two items with the same type but a different
                // selected flag count as the same row, and areContentsTheSame then sees that they
                // differ and rebinds that row.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: SearchResultType,
                newItem: SearchResultType
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
