/*
 * Shows favorite items as cards in a RecyclerView and reports clicks back through the two
 * callbacks given to the adapter. ListAdapter does the diffing: rows are matched by favoriteId and
 * compared by equalsTo. Callers pass new lists through submitList. Each bind checks which model
 * type the item is and picks an image URL, a title, a broadcaster line and a type label. It writes
 * these into the card binding and then wires the card and its action button to the item now bound.
 */
package nl.obleria.npo.presentation.favorite.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding4
import app.extensions.loadImageFromUrl
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.FavoriteItem
import nl.obleria.npo.domain.model.FavoriteItemType
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program

class FavoriteListItemAdapter(
    private val onItemClicked: (FavoriteItem) -> Unit,
    private val onMoreClicked: (FavoriteItem) -> Unit
) : ListAdapter<FavoriteItem, FavoriteListItemAdapter.ViewHolder>(diffCallback) {

    companion object {
        /**
         * One callback instance serves every adapter, since it holds no state.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<FavoriteItem>() {
            override fun areItemsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean =
                oldItem.favoriteId == newItem.favoriteId

            override fun areContentsTheSame(oldItem: FavoriteItem, newItem: FavoriteItem): Boolean =
                oldItem.equalsTo(newItem)
        }
    }

    private fun bindItem(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is inflated with attachToParent false because RecyclerView adds it to the
        // parent itself.
        return ViewHolder(
            CardItemBinding4.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClicked,
            onMoreClicked,
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class ViewHolder(
        val binding: CardItemBinding4,
        private val onItemClicked: (FavoriteItem) -> Unit,
        private val onMoreClicked: (FavoriteItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        // Joins the names with commas, showing "-" for empty names.
        private fun formatNames(persons: List<String?>?): String {
            // A null list gives "", and a null name adds "", so the separator stays: ["A", "",
            // null] gives "A, -, ".
            return persons?.joinToString(separator = ", ") { it?.ifEmpty { "-" } ?: "" } ?: ""
        }

        fun bind(item: FavoriteItem) {
            // Every field starts as null, so an item that is none of the four types clears the
            // texts on a recycled card instead of leaving the previous item's text.
            var imageURL: String? = null
            var topText: String? = null
            var bottomText: String? = null
            var supportText: String? = null

            when (item) {
                is Podcast -> {
                    imageURL = item.imageURL
                    topText = item.name
                    bottomText = formatNames(
                        item.coreBroadcasters
                            ?.map { broadcaster -> broadcaster.name }
                    )
                    supportText = FavoriteItemType.PODCAST.title
                }

                is Program -> {
                    imageURL = item.radioPhotoAssets?.url
                    topText = item.name
                    bottomText =
                        formatNames(item.coreBroadcasters?.map { broadcaster -> broadcaster.name })
                    supportText = FavoriteItemType.PROGRAM.title
                }

                is ClassicalPlaylist -> {
                    // Playlists have no broadcaster line, so bottomText stays null and the detail
                    // text is hidden.
                    imageURL = item.image
                    topText = item.name
                    supportText = FavoriteItemType.CLASSICAL_PLAYLIST.title
                }

                is ClassicalConcert -> {
                    imageURL = item.image
                    topText = item.name
                    // coreBroadcasters is read without a safe call here, unlike for Podcast and
                    // Program.
                    bottomText = formatNames(item.coreBroadcasters.map { broadcaster -> broadcaster.name })
                    supportText = FavoriteItemType.CLASSICAL_CONCERT.title
                }
                else -> {}
            }

            binding.avatarImage.loadImageFromUrl(imageURL)
            binding.statusText.text = supportText
            binding.timeText.text = topText
            binding.detailText.text = bottomText
            // An empty broadcaster list formats to "" and hides the line, while [""] formats to
            // "-" and shows it.
            binding.detailText.isVisible = bottomText?.isNotBlank() == true

            // Listeners are set again on every bind, so a recycled holder reports the item bound
            // now, not an earlier one.
            binding.cardView.setOnClickListener { onItemClicked(item) }
            binding.actionButton.setOnClickListener { onMoreClicked(item) }
        }
    }
}
