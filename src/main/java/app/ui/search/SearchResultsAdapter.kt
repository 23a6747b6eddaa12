/*
 * Shows paged search results mixed with section headers, both held in one list of SearchItem.
 * getItemViewType maps each item to a number, onCreateViewHolder picks the holder class from that
 * number, and onBindViewHolder checks both the item type and the holder type before binding.
 * Result rows send taps on the card and on the more button to two separate callbacks, while
 * headers only show a title. DIFF_CALLBACK compares results by id and headers by title, and never
 * matches items of different classes.
 */
package app.ui.search

import app.extensions.loadImageFromUrl
import logging.Logger
import app.player.LabelFormatter
import app.text.SearchTypeLabels
import app.ui.binding.SearchResultBinding
import app.ui.binding.SimpleTextBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.SearchFilterType
import nl.obleria.npo.domain.model.SearchItem
import nl.obleria.npo.domain.model.SearchResult
import nl.obleria.npo.domain.model.SearchResultHeader

/**
 * Paged recyclerview to show search results.
 *
 * @param onItemClickListener Listener to notify of clicked search result item
 */
class SearchResultsAdapter(
    private val onItemClickListener: (SearchResult) -> Unit,
    private val onMoreClickListener: (SearchResult) -> Unit
) :
    PagingDataAdapter<SearchItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * A null item from getItem is skipped and the holder is left as it was. A mismatch between
     * item and holder type is logged instead of thrown, so that row keeps its old content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            if (item is SearchResult) {
                if (holder is ResultViewHolder) {
                    holder.bind(item)
                } else {
                    Logger.error("Track does not match viewholder - unexpected holder type " + holder::class.java)
                }
            }
            if (item is SearchResultHeader) {
                if (holder is HeaderViewHolder) {
                    holder.bindTitle(item.title)
                } else {
                    Logger.error("Header does not match viewholder - unexpected holder type " + holder::class.java)
                }
            }
        }
    }

    class HeaderViewHolder(private val binding: SimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(title: String?) {
            binding.textView.text = title
        }
    }

    class ResultViewHolder(
        private val binding: SearchResultBinding,
        private val onItemClickListener: (SearchResult) -> Unit,
        private val onMoreClickListener: (SearchResult) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(searchResult: SearchResult, view: View) {
            onItemClickListener.invoke(searchResult)
        }

        private fun onMoreClick(searchResult: SearchResult, view: View) {
            onMoreClickListener.invoke(searchResult)
        }

        fun bind(searchResult: SearchResult) {
            binding.image.loadImageFromUrl(searchResult.imageUrl)
            // Any step of the type chain can be null. In that case the label becomes the empty
            // string, so a recycled row does not keep its previous label.
            binding.typeLabel.text = searchResult.type?.type?.value?.let { SearchTypeLabels.getLabel(it) } ?: ""
            binding.title.text = searchResult.title
            binding.subtitle.text = searchResult.category
            // Hides the subtitle for a null, empty or blank category, for example "  ", so that it
            // takes no space.
            binding.subtitle.visibility = if (searchResult.category.isNullOrBlank()) View.GONE else View.VISIBLE
            // Only broadcast items and podcast episodes get the more button. Every other type, and
            // a null type, shows the option button instead, so exactly one of the two is visible.
            val showMoreButton = when (searchResult.type?.type) {
                SearchFilterType.BROADCAST_ITEM, SearchFilterType.PODCAST_EPISODE -> true
                else -> false
            }
            binding.moreButton.visibility = if (showMoreButton) View.VISIBLE else View.GONE
            binding.optionButton.visibility = if (showMoreButton) View.GONE else View.VISIBLE

            binding.card.contentDescription = LabelFormatter.buildSearchFilterLabel(
                binding.root.context,
                searchResult.type?.type,
                searchResult.title ?: "",
                searchResult.category
            )

            // Both listeners are reassigned on each bind so that a recycled holder reports the
            // result it now shows.
            binding.card.setOnClickListener { onItemClick(searchResult, it) }
            binding.moreButton.setOnClickListener { onMoreClick(searchResult, it) }
        }
    }

    /**
     * Maps a result to 2 and a header to 1, and onCreateViewHolder must use the same numbers. Any
     * other item, null included, throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is SearchResult -> 2
            is SearchResultHeader -> 1
            else -> throw RuntimeException("Unexpected type in played tracks adapter " + item?.javaClass)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Only 2 gives a ResultViewHolder. 1 and any other value fall through to a header
            // holder.
            2 -> ResultViewHolder(SearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClickListener, onMoreClickListener)
            else -> HeaderViewHolder(SimpleTextBinding.inflate(layoutInflater, parent, false))
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchItem>() {
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                // The class check comes first, so a result and a header never match. For example,
                // old and new results with id 7 match, two headers titled "News" match, and a
                // result never matches a header.
                if (oldItem.javaClass != newItem.javaClass) {
                    return false
                }
                if (oldItem is SearchResult && newItem is SearchResult) {
                    return oldItem.id == newItem.id
                }
                if (oldItem is SearchResultHeader && newItem is SearchResultHeader) {
                    return oldItem.title == newItem.title
                }
                // Reached only for a SearchItem subtype other than the two handled above.
                throw RuntimeException("Diff callback is not implemented correctly, or unexpected item type received (" + oldItem.javaClass + " vs " + newItem.javaClass)
            }

            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
