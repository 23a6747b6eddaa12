/*
 * Lists previously searched queries. Each row sends a tap on the row and a tap on its delete
 * button to two separate callbacks. Holders get both callbacks when created and rebind them on
 * each bind for the query they currently show. The ListAdapter diffs each submitted list with
 * equals only, through DIFF_CALLBACK.
 */
package app.ui.search

import app.ui.binding.SearchedQueryBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.SearchedQuery

/**
 * Recyclerview to show searched queries.
 *
 * @param onClickListener Listener to notify of clicked searched query
 */
class SearchedQueryAdapter(
    private val onClickListener: (SearchedQuery) -> Unit,
    private val onClickDeleteListener: (SearchedQuery) -> Unit
) : ListAdapter<SearchedQuery, SearchedQueryAdapter.SearchedQueryViewHolder>(
    DIFF_CALLBACK
) {

    class SearchedQueryViewHolder(
        private val binding: SearchedQueryBinding,
        private val onClickListener: (SearchedQuery) -> Unit,
        private val onClickDeleteListener: (SearchedQuery) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onQueryClick(searchedQuery: SearchedQuery, view: View) {
            onClickListener.invoke(searchedQuery)
        }

        private fun onDeleteClick(searchedQuery: SearchedQuery, view: View) {
            onClickDeleteListener.invoke(searchedQuery)
        }

        /**
         * The row tap and the delete tap go to different callbacks. Both are set on each bind so
         * that a recycled row reports its current query.
         */
        fun bind(searchedQuery: SearchedQuery) {
            binding.queryText.text = searchedQuery.query
            binding.root.setOnClickListener { onQueryClick(searchedQuery, it) }
            binding.deleteButton.setOnClickListener { onDeleteClick(searchedQuery, it) }
        }
    }

    override fun onBindViewHolder(holder: SearchedQueryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedQueryViewHolder {
        return SearchedQueryViewHolder(
            SearchedQueryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickListener,
            onClickDeleteListener
        )
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchedQuery>() {
            // With no separate key, identity is full equality. A query that differs in any field
            // is treated as one row removed and another inserted, not as an update. As a result,
            // areContentsTheSame is only reached for equal items and returns true.
            override fun areItemsTheSame(oldItem: SearchedQuery, newItem: SearchedQuery): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SearchedQuery,
                newItem: SearchedQuery
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
