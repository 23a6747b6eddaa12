/*
 * Shows home headlines as article cards in a RecyclerView list. Each view holder gets its own
 * inflated card binding plus the click callback given to the adapter. On bind it fills the image,
 * caption, subtitle, title line and accessibility label from a Headline, and the radio feature
 * flag decides which texts are used. The companion diff callback matches rows by Headline id, so a
 * list update rebinds only the cards whose data changed.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageFromUrl
import app.player.buildCmsHeadline
import app.res.FeatureFlags
import app.res.Strings
import app.ui.binding.ItemArticleCardBinding
import nl.obleria.npo.domain.model.Headline
import nl.obleria.npo.domain.model.HomeHeadline

internal class HeadlineAdapter(
  private val itemClickHandler: (Headline) -> Unit,
) : ListAdapter<HomeHeadline, HeadlineAdapter.HeadlineViewHolder>(diffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadlineViewHolder {
    // The card is inflated without being attached to parent, because RecyclerView adds the
    // holder's view itself.
    val binding = ItemArticleCardBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return HeadlineViewHolder(binding, itemClickHandler)
  }

  override fun onBindViewHolder(holder: HeadlineViewHolder, position: Int) {
    // Only Headline rows are bound; another kind of row keeps what it showed.
    (getItem(position) as? Headline)?.let { headline ->
      holder.bind(headline)
    }
  }

  class HeadlineViewHolder(
    private val binding: ItemArticleCardBinding,
    private val itemClickHandler: (Headline) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Forwards the tapped headline to the callback supplied to the adapter.
     */
    private fun onItemClick(holder: HeadlineViewHolder, item: Headline, view: View) {
      holder.itemClickHandler.invoke(item)
    }

    fun bind(item: Headline) {
      // The CMS image wins; the content image is used only when cmsImage is null.
      binding.imageView.loadImageFromUrl(item.cmsImage ?: item.headlineContent?.image)
      val captionView = binding.captionView
      captionView.text = item.title

      val separator = binding.separator
      val separatorVisibility =
        if (FeatureFlags.isRadioEnabled()) {
          View.VISIBLE
        } else {
          View.GONE
        }
      separator.visibility = separatorVisibility

      // With radio on, the first non-null of program, podcast and category is used, so program
      // null and podcast "P" gives "P"; with radio off, only category counts.
      val content =
        if (FeatureFlags.isRadioEnabled()) {
          item.headlineContent?.program ?: item.headlineContent?.podcast
            ?: item.headlineContent?.category
        } else {
          item.headlineContent?.category
        }
      // A non-blank tag text takes precedence over the content label
      val subcontent = if (item.tagText.isNullOrBlank()) content else item.tagText

      binding.subtitleView.text = subcontent
      val subtitleVisibility =
        if (binding.subtitleView.text?.isNotBlank() == true) {
          View.VISIBLE
        } else {
          View.GONE
        }
      binding.subtitleView.visibility = subtitleVisibility

      val broadcaster = item.headlineContent?.broadcaster
      val broadcasterText = binding.root.context.getString(Strings.broadcasterSeparator)
      val titleVisibility = binding.titleView

      // The broadcaster gets the separator string in front only when a subtitle is shown next to
      // it; a null or empty broadcaster leaves the title empty.
      titleVisibility.text = when {
        !broadcaster.isNullOrEmpty() && !subcontent.isNullOrBlank() -> {
          broadcasterText + broadcaster
        }
        !broadcaster.isNullOrEmpty() -> {
          broadcaster
        }
        else -> {
          ""
        }
      }
      binding.root.let { root ->
        val contentDescription = root.context.buildCmsHeadline(item.headlineContent?.typename, item.title.orEmpty())
        root.contentDescription = contentDescription
      }
      // The listener is replaced on every bind, so a recycled holder reports the headline it last
      // showed.
      binding.root.setOnClickListener {
        onItemClick(this, item, it)
      }
    }
  }

  private companion object {
    private val diffCallback: DiffUtil.ItemCallback<HomeHeadline> =
      object : DiffUtil.ItemCallback<HomeHeadline>() {
        // Two rows that are not Headline both give a null id, so they count as the same item; rows
        // with the same id are rebound only when == finds them different.
        override fun areItemsTheSame(oldItem: HomeHeadline, newItem: HomeHeadline): Boolean =
          (oldItem as? Headline)?.id == (newItem as? Headline)?.id

        override fun areContentsTheSame(oldItem: HomeHeadline, newItem: HomeHeadline): Boolean =
          oldItem == newItem
      }
  }
}
