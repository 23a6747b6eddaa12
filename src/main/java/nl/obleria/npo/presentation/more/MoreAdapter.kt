/*
 * Shows the More screen's items in a RecyclerView and picks one of three row layouts per item
 * type: CHART and EVENT get a header with title, icon and background, UPDATE gets a Compose
 * banner, and every other type gets a button panel. getItemViewType maps the type to a view-type
 * number, onCreateViewHolder inflates the holder for that number, and onBindViewHolder checks the
 * type again before binding. Each holder receives the adapter's click callback and calls it with
 * the item it was last bound to.
 */
package nl.obleria.npo.presentation.more

import app.extensions.loadImageFromUrl
import logging.Logger
import app.player.LabelFormatter
import app.res.DrawableResources
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.ComposeHostBinding
import app.ui.binding.MoreHeaderBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.MoreItem
import nl.obleria.npo.domain.model.MoreType
import nl.obleria.npo.presentation.update.ui.UpdateBanner

/**
 * Lists come in through ListAdapter's submitList, and the diff callback below decides which rows
 * are inserted, removed, moved or rebound.
 */
class MoreAdapter(private val itemClickListener: (MoreItem) -> (Unit)) : ListAdapter<MoreItem, RecyclerView.ViewHolder>(diffCallback) {
    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MoreItem>() {
            // Items are matched by type alone, so two items of one type in the same list count as
            // the same row; for example, an old list [CHART, UPDATE] and a new list [UPDATE] diff
            // as CHART removed and UPDATE kept.
            override fun areItemsTheSame(oldItem: MoreItem, newItem: MoreItem) = oldItem.type == newItem.type
            // A matched row is rebound only when equals reports a difference between the old and
            // new item.
            override fun areContentsTheSame(oldItem: MoreItem, newItem: MoreItem) = oldItem == newItem
        }
    }

    // View types: 1 = header, 2 = regular item, 3 = update footer
    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        // These numbers must stay in step with the cases in onCreateViewHolder; any type not
        // listed falls to 2 and gets the button panel.
        MoreType.CHART, MoreType.EVENT -> 1
        MoreType.UPDATE -> 3
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { more ->
            if (more.type == MoreType.CHART || more.type == MoreType.EVENT) {
                // The holder type is checked instead of cast, so a mismatch is logged and the row
                // is left unbound rather than crashing.
                if (holder is HeaderViewHolder) holder.bind(more) else Logger.error("Header does not match viewholder - unexpected holder type ${holder::class.java}")
            } else if (more.type == MoreType.UPDATE) {
                if (holder is FooterViewHolder) holder.bind(more) else Logger.error("Header does not match viewholder - unexpected holder type ${holder::class.java}")
            } else {
                if (holder is ItemViewHolder) holder.bind(more) else Logger.error("Item does not match viewholder - unexpected holder type ${holder::class.java}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).let {
            when (viewType) {
                // Inflated with attachToRoot false because RecyclerView attaches the row view
                // itself.
                1 -> HeaderViewHolder(MoreHeaderBinding.inflate(it, parent, false), itemClickListener)
                3 -> FooterViewHolder(
                    ComposeHostBinding.inflate(it, parent, false),
                    itemClickListener
                )

                else -> ItemViewHolder(ButtonPanelBinding.inflate(it, parent, false), itemClickListener)
            }
        }
    }

    class HeaderViewHolder(
        private val binding: MoreHeaderBinding,
        private val itemClickListener: (MoreItem) -> (Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(moreItem: MoreItem) {
            // A string resource id in title takes precedence; titleString is used when title is
            // null.
            val title = moreItem.title?.let { binding.root.context.getString(it) ?: moreItem.titleString } ?: moreItem.titleString
            binding.titleText.text = title

            // Hidden first because holders are reused: without this, an icon from an earlier item
            // would stay visible when the new item has no iconUrl.
            binding.moreIcon.visibility = View.GONE
            moreItem.iconUrl?.let {
                binding.moreIcon.loadImageFromUrl(it)
                binding.moreIcon.visibility = View.VISIBLE
            }

            moreItem.backgroundUrl?.let { binding.imageView.loadImageFromUrl(it) }
            // The fixed drawable always goes into backgroundImage, while the remote background, if
            // any, loads into imageView.
            binding.backgroundImage.setImageResource(DrawableResources.headerBackground)

            if (moreItem.type == MoreType.CHART || moreItem.type == MoreType.EVENT) {
                // CHART picks the chart headline key and EVENT the landing page key; a null title
                // becomes an empty string in the spoken description.
                val messageId = if (moreItem.type == MoreType.CHART) "cms_app_headline_chart" else "cms_app_headline_landing_page"
                binding.root.setContentDescription(LabelFormatter.buildCmsHeadline(binding.root.context, messageId, title ?: ""))
            }
            // The listener covers the whole header row and is replaced on each bind, so a click
            // sends the current item.
            binding.root.setOnClickListener { itemClickListener(moreItem) }
        }
    }

    class ItemViewHolder(
        private val binding: ButtonPanelBinding,
        private val itemClickListener: (MoreItem) -> (Unit)
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(moreItem: MoreItem) {
            moreItem.icon?.let {
                binding.actionButton.setIconResource(it)
            }

            // Visibility is forced on at every bind, whatever state the reused view was in.
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text =
                moreItem.title?.let { binding.root.context.getString(it) ?: moreItem.titleString } ?: moreItem.titleString
            binding.actionButton.setOnClickListener { itemClickListener(moreItem) }
        }
    }

    class FooterViewHolder(
        private val binding: ComposeHostBinding,
        private val itemClickListener: (MoreItem) -> (Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(moreItem: MoreItem) {
            // setContent replaces any earlier composition in this reused view, so the banner's
            // click sends the item from the latest bind.
            binding.composeView.setContent {
                UpdateBanner(onClick = { itemClickListener(moreItem) })
            }
        }
    }
}
