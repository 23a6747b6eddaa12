/*
 * Shows favorite items in an edit list where each row is a FavoriteItem paired with a selection
 * flag. The adapter inflates PlayerCardBinding2 rows and gives each holder the drag callback when
 * it is created, and the selection callback each time it is bound. Binding picks an image, title,
 * type label and broadcaster text for each concrete item type. It then makes a row click report
 * the toggled selection, and a press on the secondary button start or stop a drag. DiffUtil
 * matches rows by favoriteId and redraws a row when its pair, including the flag, changes.
 */
package nl.obleria.npo.presentation.favorite.edit

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerCardBinding2
import app.extensions.loadImageFromUrl
import kotlin.Pair
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.ClassicalPlaylist
import nl.obleria.npo.domain.model.FavoriteItem
import nl.obleria.npo.domain.model.FavoriteItemType
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program
import app.res.DrawableResources
import app.res.Strings

/**
 * dragHandler gets the holder with true on press and false on release. onItemSelected gets an
 * adapter position and the requested new selection state.
 */
class FavoriteListItemEditAdapter(
    private val dragHandler: (FavoriteListItemEditAdapter.ViewHolder, Boolean) -> Unit,
    private val onItemSelected: (Int, Boolean) -> Unit,
) : ListAdapter<Pair<FavoriteItem, Boolean>, FavoriteListItemEditAdapter.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(
            item, onItemSelected
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            PlayerCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding, dragHandler
        )
    }

    class ViewHolder(
        private val binding: PlayerCardBinding2,
        private val dragHandler: (ViewHolder, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(
            onItemSelected: (Int, Boolean) -> Unit,
            holder: ViewHolder,
            isSelected: Boolean,
            view: View
        ) {
            // The position is read at click time rather than captured at bind, so it follows rows
            // moved by dragging. The flag is the one captured at bind and is negated, so a row
            // bound as selected reports false. Its icon only changes once a new list is submitted.
            onItemSelected.invoke(holder.bindingAdapterPosition, !isSelected)
        }

        // Starts dragging on touch down and stops it on touch up or cancel
        private fun onTouch(holder: ViewHolder, view: View, event: MotionEvent): Boolean {
            // Down, up and cancel are consumed. Other actions, such as moves, return false, so
            // this listener does not consume them.
            var returnVal = true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> holder.dragHandler.invoke(holder, true)
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> holder.dragHandler.invoke(
                    holder,
                    false
                )

                else -> returnVal = false
            }
            return returnVal
        }

        /**
         * Null entries become empty and empty names become a dash. For example, ["A", null, ""]
         * gives "A, , -", and a null list gives "".
         */
        private fun formatNames(list: List<String?>?): String = list?.joinToString(", ") { name ->
                when {
                    name == null -> ""
                    name.isEmpty() -> "-"
                    else -> name
                }
            }
                ?: ""


        fun bind(item: Pair<FavoriteItem, Boolean>, onItemSelected: (Int, Boolean) -> Unit) {

            val (favoriteItem, isSelected) = item

            // These stay null for a FavoriteItem of any other type, so such a row gets no image,
            // no type label, no title and a hidden detail line.
            var imageUrl: String? = null
            var favoriteName: String? = null
            var favoriteType: String? = null
            var detailText: String? = null

            when (favoriteItem) {
                is Podcast -> {
                    imageUrl = favoriteItem.imageURL
                    favoriteName = favoriteItem.name
                    detailText = formatNames(favoriteItem.coreBroadcasters?.map { it.name })
                    favoriteType = FavoriteItemType.PODCAST.title
                }

                is Program -> {
                    imageUrl = favoriteItem.radioPhotoAssets?.url
                    favoriteName = favoriteItem.name
                    detailText = formatNames(favoriteItem.coreBroadcasters?.map { it.name })
                    favoriteType = FavoriteItemType.PROGRAM.title
                }

                is ClassicalPlaylist -> {
                    imageUrl = favoriteItem.image
                    favoriteName = favoriteItem.name
                    // Playlists never show a detail line, so the view below is hidden for them.
                    detailText = null
                    favoriteType = FavoriteItemType.CLASSICAL_PLAYLIST.title
                }

                is ClassicalConcert -> {
                    imageUrl = favoriteItem.image
                    favoriteName = favoriteItem.name
                    // Concert broadcasters are read without a null check, unlike Podcast and
                    // Program.
                    detailText = formatNames(favoriteItem.coreBroadcasters.map { it.name })
                    favoriteType = FavoriteItemType.CLASSICAL_CONCERT.title
                }

                else -> {}
            }

            binding.apply {
                avatarImage.loadImageFromUrl(imageUrl)
                statusText.setText(favoriteType)
                timeText.text = favoriteName
                binding.detailText.text = detailText
                // The detail line is hidden when the text is null or blank. An empty broadcaster
                // list formats to "", so it is hidden too.
                binding.detailText.visibility =
                    if (!detailText.isNullOrBlank()) View.VISIBLE else View.GONE
                if (isSelected) {
                    primaryButton.setIconResource(DrawableResources.ic_selected)
                    primaryButton.contentDescription =
                        root.context.getString(Strings.content_description_selected)
                } else {
                    primaryButton.setIconResource(DrawableResources.ic_unselected)
                    primaryButton.contentDescription =
                        root.context.getString(Strings.content_description_unselected)
                }
                // Listeners are set again on every bind because holders are recycled, and each
                // closure must capture this item's flag and callback.
                root.setOnClickListener { view ->
                    onItemClick(onItemSelected, this@ViewHolder, isSelected, view)
                }
                secondaryButton.setOnTouchListener { v, event ->
                    onTouch(this@ViewHolder, v, event)
                }
            }
        }

    }

    companion object {
        /**
         * Rows are compared as whole pairs, so the selection flag takes part in change detection.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Pair<FavoriteItem, Boolean>>() {

            override fun areItemsTheSame(
                oldItem: Pair<FavoriteItem, Boolean>,
                newItem: Pair<FavoriteItem, Boolean>
            ): Boolean {
                // Identity uses favoriteId alone, so toggling selection keeps the same row and is
                // reported as a content change rather than a remove and insert.
                return hasSameFavoriteId(oldItem, newItem)
            }

            override fun areContentsTheSame(
                oldItem: Pair<FavoriteItem, Boolean>,
                newItem: Pair<FavoriteItem, Boolean>
            ): Boolean {
                return areEqualPairs(oldItem, newItem)
            }

            private fun areEqualPairs(
                oldItem: Pair<FavoriteItem, Boolean>,
                newItem: Pair<FavoriteItem, Boolean>
            ): Boolean {
                // Pair equality compares both the FavoriteItem, through its own equals, and the
                // Boolean flag.
                return oldItem == newItem
            }

            private fun hasSameFavoriteId(
                oldItem: Pair<FavoriteItem, Boolean>,
                newItem: Pair<FavoriteItem, Boolean>
            ): Boolean {
                return oldItem.first.favoriteId == newItem.first.favoriteId
            }

        }
    }

}
