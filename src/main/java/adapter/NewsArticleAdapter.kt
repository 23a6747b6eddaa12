package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.list.adapter.NewsArticleAdapter.NewsArticleViewHolder
import app.ui.binding.ItemCardSimpleBinding
import nl.obleria.npo.domain.model.NewsArticle

/**
 * The news overview's paged article cards, bound as the home screen's news cards are. The screen
 * picks its column count by the same [largeScreen] flag; a card looks the same either way.
 */
internal class NewsArticleAdapter(
    val largeScreen: Boolean,
    private val itemClickHandler: (NewsArticle) -> Unit,
) : PagingDataAdapter<NewsArticle, NewsArticleViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsArticleViewHolder =
        NewsArticleViewHolder(
            ItemCardSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickHandler,
        )

    // A placeholder (null) row stays unbound.
    override fun onBindViewHolder(holder: NewsArticleViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<NewsArticle>() {
            override fun areItemsTheSame(oldItem: NewsArticle, newItem: NewsArticle) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: NewsArticle, newItem: NewsArticle) = oldItem == newItem
        }
    }
}
