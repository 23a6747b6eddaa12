/*
 * Shows EventBanner items in a layout chosen by list size: a single banner gets the larger
 * ImageCardBinding card, while two or more get PhotoCardBinding cards. getItemViewType derives the
 * view type from itemCount, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * dispatches on the holder's class. Both holders set the title, background image, click handling
 * and a headline-based spoken description.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCardBinding
import app.ui.binding.PhotoCardBinding
import app.extensions.loadImageFromUrl
import logging.Logger
import app.player.buildCmsHeadline
import app.res.DrawableResources
import nl.obleria.npo.domain.model.EventBanner

/**
 * The holder type is plain RecyclerView.ViewHolder because two holder classes share this adapter.
 */
class EventBannerAdapter (
    private val onItemClicked: (EventBanner) -> Unit,
): ListAdapter<EventBanner, RecyclerView.ViewHolder>(diffCallback) {

    /***
     * The viewholder used if there is only 1 banner
     */
    class LargeBannerViewHolder(
        private val binding: ImageCardBinding,
        private val onItemClicked: (EventBanner) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EventBanner) {
            binding.titleText.text = item.title

            // The icon is hidden first and shown only when imageIcon is set, so a recycled card
            // does not keep an earlier banner's icon.
            binding.rightIcon.visibility = View.GONE
            item.imageIcon?.let {
                binding.rightIcon.loadImageFromUrl(it)
                binding.rightIcon.visibility = View.VISIBLE
            }

            item.imageBackground?.let {
                binding.firstImage.loadImageFromUrl(it)
            }

            // leftIcon always gets the placeholder drawable, whatever the item holds.
            binding.leftIcon.setImageResource(DrawableResources.placeholder)

            binding.root.setOnClickListener { onItemClicked(item) }

            // headlineType is null when headline is null, and the title falls back to empty.
            binding.root.contentDescription = binding.root.context.buildCmsHeadline(
                headlineType = item.headline?.typename,
                title = item.title.orEmpty(),
            )
        }

    }

    /***
     * The viewholder used when there are two or more banners
     */
    class BannerViewHolder(
        private val binding: PhotoCardBinding,
        private val onItemClicked: (EventBanner) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventBanner) {
            binding.titleText.text = item.title

            item.imageBackground?.let {
                binding.firstImage.loadImageFromUrl(it)
            }

            binding.root.setOnClickListener { onItemClicked(item) }

            binding.root.contentDescription = binding.root.context.buildCmsHeadline(
                headlineType = item.headline?.typename,
                title = item.title.orEmpty(),
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item skips binding entirely.
        val item = getItem(position) ?: return
        // Holders are matched by class; any other holder type is only logged and left unbound.
        when (holder) {
            is LargeBannerViewHolder -> holder.bind(item)
            is BannerViewHolder -> holder.bind(item)
            else -> Logger.error("Item does not match viewholder - unexpected holder type ${holder::class.java}")
        }
    }

    /**
     * Every position gets the same type: a list of one gives VIEW_TYPE_LARGE, while an empty list
     * or one of two or more gives VIEW_TYPE_PHOTO.
     */
    override fun getItemViewType(position: Int): Int =
        if (itemCount == 1) VIEW_TYPE_LARGE else VIEW_TYPE_PHOTO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The layout is chosen from viewType, which follows the current list size, so holders
        // of one card kind are only reused for positions that need that kind.
        return if(viewType == VIEW_TYPE_LARGE) {
            val binding = ImageCardBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            LargeBannerViewHolder(binding, onItemClicked)
        } else {
            val binding = PhotoCardBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            BannerViewHolder(binding, onItemClicked)
        }


    }

    companion object {
        /**
         * The two values only need to differ, since onCreateViewHolder compares them.
         */
        private const val VIEW_TYPE_PHOTO = 0
        private const val VIEW_TYPE_LARGE = 1

        private val diffCallback = object : DiffUtil.ItemCallback<EventBanner>() {
            // Banners are matched by id and compared with ==, so any changed field rebinds the
            // card.
            override fun areItemsTheSame(oldItem: EventBanner, newItem: EventBanner): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: EventBanner, newItem: EventBanner): Boolean {
                return oldItem == newItem
            }
        }
    }
}
