/*
 * Shows news articles as simple cards in a RecyclerView list. Each view holder gets an inflated
 * card binding and the adapter's click callback. On bind it fills the image, caption, a category
 * or programme subtitle, an uppercased broadcaster line and an accessibility label, and the radio
 * feature flag decides which subtitle is used. The diff callback matches rows by NewsArticle id,
 * so an update rebinds only the articles that changed.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.time.DateFormats
import app.player.buildNewsLabel
import app.res.FeatureFlags
import app.res.Strings
import app.ui.binding.ItemCardSimpleBinding
import nl.obleria.npo.domain.model.HomeNewsArticle
import nl.obleria.npo.domain.model.NewsArticle

internal class NewsArticleAdapter(
  private val itemClickHandler: (NewsArticle) -> Unit,
) : ListAdapter<HomeNewsArticle, NewsArticleAdapter.NewsArticleViewHolder>(diffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsArticleViewHolder {
    val binding = ItemCardSimpleBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return NewsArticleViewHolder(binding, itemClickHandler)
  }

  override fun onBindViewHolder(holder: NewsArticleViewHolder, position: Int) {
    // Only NewsArticle rows are bound; another kind of row keeps what it showed.
    (getItem(position) as? NewsArticle)?.let { newsArticle ->
      holder.bind(newsArticle)
    }
  }

  class NewsArticleViewHolder(
    private val binding: ItemCardSimpleBinding,
    private val itemClickHandler: (NewsArticle) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    private fun onItemClick(holder: NewsArticleViewHolder, newsArticle: NewsArticle, view: View) {
      holder.itemClickHandler.invoke(newsArticle)
    }

    fun bind(newsArticle: NewsArticle) {
      binding.imageView.loadImageFromUrl(newsArticle.imageUrl)

      binding.captionView.text = newsArticle.title
      val radioNewsArticle = FeatureFlags.isRadioEnabled()
      // Radio off uses only the category name; radio on prefers the radio programme name and falls
      // back to the category, so programme null and category "Sport" gives "Sport".
      val categoryText = if (!radioNewsArticle) {
        newsArticle.categories?.name
      } else {
        newsArticle.radioProgrammes?.name ?: newsArticle.categories?.name
      }
      // A null or blank label hides the subtitle, but the text is still assigned below.
      val subtitleVisibility =
        if (categoryText.isNullOrBlank()) {
          View.GONE
        } else {
          View.VISIBLE
        }
      binding.subtitleView.visibility = subtitleVisibility
      binding.subtitleView.text = categoryText

      // Broadcasters come from the radio programme, else from the podcast feed, whatever the radio
      // flag says.
      val programBroadcasters = newsArticle.radioProgrammes?.coreBroadcasters
        ?: newsArticle.podcastFeeds?.coreBroadcasters

      // Names are uppercased with the locale from DateFormats; a null name stays in the list as a
      // null entry and is still joined.
      val radioBroadcasters =
        programBroadcasters?.map { it.name?.uppercase(DateFormats.locale()) }
      val broadcasterText = binding.root.context.getString(Strings.broadcasterSeparator)

      // Broadcasters "a" and "b" give "A/B", with the separator string in front only when a
      // category label is shown; a null or empty list leaves the title empty.
      binding.titleView.text = when {
        !radioBroadcasters.isNullOrEmpty() && !categoryText.isNullOrBlank() -> {
          radioBroadcasters.joinToString("/", prefix = broadcasterText)
        }
        !radioBroadcasters.isNullOrEmpty() -> {
          radioBroadcasters.joinToString("/")
        }
        else -> {
          ""
        }
      }
      // The spoken label uses the plain category name and the broadcaster objects as they are, not
      // the radio-chosen subtitle or the uppercased names shown on screen.
      binding.root.let { root ->
        val contentDescription = root.context.buildNewsLabel(
          title = newsArticle.title.orEmpty(),
          subtitle = newsArticle.categories?.name,
          broadcasters = programBroadcasters,
        )
        root.contentDescription = contentDescription
      }
      // The listener is replaced on every bind, so a recycled holder reports the article it last
      // showed.
      binding.root.setOnClickListener {
        onItemClick(this, newsArticle, it)
      }
    }
  }

  private companion object {
    private val diffCallback: DiffUtil.ItemCallback<HomeNewsArticle> =
      object : DiffUtil.ItemCallback<HomeNewsArticle>() {
        // Two rows that are not NewsArticle both give a null id and count as the same item; rows
        // with the same id are rebound only when == finds them different.
        override fun areItemsTheSame(oldItem: HomeNewsArticle, newItem: HomeNewsArticle): Boolean =
          (oldItem as? NewsArticle)?.id == (newItem as? NewsArticle)?.id

        override fun areContentsTheSame(oldItem: HomeNewsArticle, newItem: HomeNewsArticle): Boolean =
          oldItem == newItem
      }
  }
}
