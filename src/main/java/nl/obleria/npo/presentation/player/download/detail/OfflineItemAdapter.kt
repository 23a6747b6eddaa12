/*
 * Shows offline player items as cards in a RecyclerView list. Each card is kept in step with two
 * sources: the item's playback state, applied on bind or through a change payload, and a
 * download-state flow collected while the card is bound. Each ViewHolder owns one main-thread
 * coroutine scope that a new bind replaces and recycling cancels, so only the current item's
 * download updates reach the card. Clicks and download errors leave through the three constructor
 * callbacks.
 */
package nl.obleria.npo.presentation.player.download.detail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerCardBinding
import extensions.getThemeColor
import app.extensions.loadImage
import app.player.formatDuration
import helper.buildItemDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.OfflinePlayerItem
import nl.obleria.npo.domain.model.PlayableItemState
import app.res.Strings
import app.res.ThemeColors
import app.theme.ThemeAttributes
import kotlin.math.roundToInt

class OfflineItemAdapter(
    private val onItemClicked: (OfflinePlayerItem, Double) -> Unit,
    private val onMoreClicked: (OfflinePlayerItem) -> Unit,
    private val onDownloadError: (DownloadError) -> Unit
) :
    ListAdapter<OfflinePlayerItem, OfflineItemAdapter.ViewHolder>(diffCallback) {

    fun bindItem(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClicked, onMoreClicked)
    }

    /**
     * Cancelling here stops the download-state collection of a card that leaves the screen, so a
     * recycled holder no longer writes to views that will show another item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelScope()
    }

    /**
     * Only the first payload is checked. The diff callback emits the string currentItemChanged
     * when the state changed, and then only the playback visuals are redrawn, without restarting
     * the download collection. Any other or non-string first payload changes nothing, while an
     * empty list means a full bind.
     */
    fun bindItemWithPayloads(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val item = getItem(position)
            when (payloads[0] as? String) {
                "currentItemChanged" -> {
                    Logger2.log("state changed")
                    holder.updatePlaybackState(item)
                }
            }
        } else {
            bindItem(holder, position)
        }
    }

    class ViewHolder(val binding: PlayerCardBinding, private val onDownloadError: (DownloadError) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Null before the first bind and after recycling; at most one live scope is held per
         * holder.
         */
        private var scope: CoroutineScope? = null

        fun cancelScope() {
            scope?.cancel("Holder released.")
            scope = null
        }

        /**
         * The previous binding's scope is cancelled before the new one is created. This stops a
         * flow still collecting for the item shown here before from overwriting this binding's
         * views.
         */
        private fun renewScope(): CoroutineScope {
            scope?.cancel("New binding, old binding removed.")
            return CoroutineScope(Dispatchers.Main).also {
                scope = it
            }
        }

        /**
         * Collects the item's download state until the holder's scope is cancelled; collectLatest
         * abandons handling of an older state once a newer one arrives. While Downloading,
         * titleText shows the rounded progress (42.6 shows 43), the pie replaces the play button,
         * and the tint follows whether the item captured at bind time is playing. Downloaded
         * restores the play button and reapplies that item's playback state. A DownloadError is
         * only passed to the callback.
         */
        private fun setDownloadState(scope: CoroutineScope, item: OfflinePlayerItem) {
            scope.launch {
                val downloadComponent = item.offlineContentHelper
                downloadComponent.downloadState.collectLatest { state ->
                    if (state is Downloading) {
                        binding.titleText.text = binding.root.context.getString(
                            Strings.downloadingProgress,
                            state.progress.roundToInt()
                        )
                        binding.playButton.visibility = View.GONE
                        binding.pieProgress.visibility = View.VISIBLE
                        binding.pieProgress.animateProgress(state.progress)
                        binding.progressBar.visibility = View.GONE
                        binding.card.backgroundTintList = ColorStateList.valueOf(
                            if (item.state is PlayableItemState.IsPlaying) {
                                getThemeColor(binding.root.context, ThemeAttributes.playingBackground)
                            } else {
                                getThemeColor(
                                    binding.root.context,
                                    android.R.attr.colorBackground
                                )
                            }
                        )
                    } else if (state is Downloaded) {
                        binding.pieProgress.visibility = View.GONE
                        binding.playButton.visibility = View.VISIBLE
                        updatePlaybackState(item)
                    } else if (state is DownloadError) {
                        onDownloadError(state)
                    }
                }
            }
        }

        /**
         * The title is written to durationText, while titleText is left to updatePlaybackState or
         * the download collector. The collector is launched on the main dispatcher and only runs
         * after bind returns. Its first state therefore lands after the playback state and can
         * override titleText and the play button and progress bar visibility.
         */
        fun bind(
            offlinePlayerItem: OfflinePlayerItem,
            onItemClicked: (OfflinePlayerItem, Double) -> Unit,
            onMoreClicked: (OfflinePlayerItem) -> Unit
        ) {

            binding.durationText.text = offlinePlayerItem.title
            binding.subtitleText.text = offlinePlayerItem.subtitle
            binding.itemImage.loadImage(offlinePlayerItem.albumArt)
            val scope: CoroutineScope = renewScope()

            updatePlaybackState(offlinePlayerItem)
            setDownloadState(scope, offlinePlayerItem)

            binding.card.contentDescription = buildItemDescription(
                context = binding.root.context,
                type = offlinePlayerItem.itemType,
                title = offlinePlayerItem.title,
                subtitle = offlinePlayerItem.subtitle,
                durationSeconds = offlinePlayerItem.duration,
            )

            binding.primaryButton.setOnClickListener { onMoreClicked(offlinePlayerItem) }
            // The card click always passes 0.0 as the second argument, regardless of any saved or
            // current position.
            binding.card.setOnClickListener { onItemClicked(offlinePlayerItem, 0.0) }
        }

        /**
         * Each branch sets the card tint, progress bar and titleText from the state. A view that a
         * branch does not touch keeps whatever an earlier bind or download update put there.
         */
        fun updatePlaybackState(offlinePlayerItem: OfflinePlayerItem) {
            when (val state = offlinePlayerItem.state) {
                is PlayableItemState.IsNeverPlayed -> {
                    binding.card.backgroundTintList = ColorStateList.valueOf(
                        getThemeColor(
                            binding.root.context,
                            android.R.attr.colorBackground
                        )
                    )
                    binding.progressBar.visibility = View.GONE
                    binding.titleText.text = offlinePlayerItem.duration.formatDuration()
                }

                is PlayableItemState.IsPreviouslyPlayed -> {
                    binding.card.backgroundTintList = ColorStateList.valueOf(
                        getThemeColor(
                            binding.root.context,
                            android.R.attr.colorBackground
                        )
                    )
                    binding.progressBar.visibility = View.VISIBLE
                    // Duration and saved position are cut to Int for the bar, and the remaining
                    // time is shown with a leading minus. For example, duration 1800 and
                    // savedPosition 600 give max 1800, progress 600, and a minus sign followed by
                    // formatDuration of 1200.
                    binding.progressBar.max = state.duration.toInt()
                    binding.progressBar.progress = state.savedPosition.toInt()
                    binding.progressBar.setTrackColor(
                        getThemeColor(
                            binding.root.context,
                            ThemeColors.progressTrack
                        )
                    )
                    val timeLeft = (state.duration - state.savedPosition)
                    binding.titleText.text = "-${
                        timeLeft.formatDuration()
                    }"
                }

                is PlayableItemState.IsFullyPlayed -> {
                    binding.card.backgroundTintList = ColorStateList.valueOf(
                        getThemeColor(
                            binding.root.context,
                            android.R.attr.colorBackground
                        )
                    )
                    binding.progressBar.visibility = View.GONE
                    binding.titleText.setText(Strings.fullyPlayed)
                }

                is PlayableItemState.IsPlaying -> {
                    binding.card.backgroundTintList = ColorStateList.valueOf(
                        getThemeColor(
                            binding.root.context,
                            ThemeAttributes.playingBackground
                        )
                    )
                    // The track color is set before the position check, so it changes even when
                    // the bar itself is left as it was.
                    binding.progressBar.setTrackColor(
                        getThemeColor(
                            binding.root.context,
                            ThemeColors.playingProgressTrack
                        )
                    )
                    // At position 0 only the tint and track color change, so bar visibility and
                    // titleText keep what the previous state showed. Duration 300 and position 120
                    // show the bar at 120 of 300 and a minus with formatDuration of 180.
                    if (state.position > 0) {
                        binding.progressBar.max = state.duration.toInt()
                        binding.progressBar.progress = state.position.toInt()
                        binding.progressBar.visibility = View.VISIBLE
                        val timeLeft = (state.duration - state.position)
                        binding.titleText.text = "-${timeLeft.formatDuration()}"
                    }
                }

                // A paused item keeps what it last showed.
                else -> Unit
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindItemWithPayloads(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PlayerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder receives the adapter's error callback here at creation, while bind only
        // passes the two click callbacks.
        return ViewHolder(binding, onDownloadError)
    }

    companion object {
        /**
         * Items count as the same when their identifiers match. Their contents match only when
         * both plain equality and state match.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<OfflinePlayerItem>() {
            override fun areItemsTheSame(
                oldItem: OfflinePlayerItem,
                newItem: OfflinePlayerItem
            ) = oldItem.identifier == newItem.identifier

            override fun areContentsTheSame(
                oldItem: OfflinePlayerItem,
                newItem: OfflinePlayerItem
            ) = oldItem == newItem && oldItem.state == newItem.state

            override fun getChangePayload(
                oldItem: OfflinePlayerItem,
                newItem: OfflinePlayerItem
            ): Any? {
                // A payload is returned only for a state change, which lets bindItemWithPayloads
                // redraw just the playback visuals. For any other content change the payload is
                // null, and RecyclerView then binds without payloads, which rebinds the card
                // fully.
                return if (oldItem.state != newItem.state) {
                    "currentItemChanged"
                } else {
                    null
                }
            }
        }
    }
}
