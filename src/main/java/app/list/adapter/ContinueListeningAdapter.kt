package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.CardItemBinding2
import nl.obleria.npo.domain.model.ContinueListeningItem
import nl.obleria.npo.domain.model.ItemWithSavedPosition
import nl.obleria.npo.domain.model.ItemWithState

/**
 * Continue-listening cards of the home screen, shown by PlayingItemAdapter's card holder (progress
 * of the saved position, remaining minutes, playing tint). A tap on the card reports onPlayClicked
 * and a tap on its button onItemClicked.
 */
class ContinueListeningAdapter(
    private val onPlayClicked: (ContinueListeningItem) -> Unit,
    private val onItemClicked: (ContinueListeningItem) -> Unit
) : ListAdapter<ContinueListeningItem, PlayingItemAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ContinueListeningItem>() {
            override fun areItemsTheSame(oldItem: ContinueListeningItem, newItem: ContinueListeningItem): Boolean {
                return oldItem.episode.id == newItem.episode.id
            }

            override fun areContentsTheSame(oldItem: ContinueListeningItem, newItem: ContinueListeningItem): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: ContinueListeningItem, newItem: ContinueListeningItem): Any? {
                // When only the current/playing flags differ, the card is retinted in place;
                // any other change rebinds it.
                return if (oldItem.copy(isCurrent = newItem.isCurrent, isPlaying = newItem.isPlaying) == newItem) {
                    "currentItemChanged"
                } else {
                    null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayingItemAdapter.ItemViewHolder {
        val binding =
            CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlayingItemAdapter.ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayingItemAdapter.ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item.toItemWithState(), { onPlayClicked(item) }, { onItemClicked(item) })
    }

    override fun onBindViewHolder(
        holder: PlayingItemAdapter.ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val isPlaying = getItem(position).isPlaying
        holder.applyPlayingTint(isPlaying)
        holder.applyTrackColor(isPlaying)
    }

    /**
     * The saved position stands in for the live one, so progress shows the saved point.
     */
    private fun ContinueListeningItem.toItemWithState(): ItemWithState =
        ItemWithState(ItemWithSavedPosition(episode, savedPosition), savedPosition.toLong(), isPlaying)
}
