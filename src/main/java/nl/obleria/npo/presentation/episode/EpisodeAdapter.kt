/*
 * Shows a paged list of episodes, binding each into an item view with its title, image, cleaned
 * description, relative broadcast date, "new" label, playback state and download state. The
 * adapter builds ViewHolders that carry the six click and error callbacks. On each bind, the
 * holder fills the static fields at once, then opens a fresh main-dispatcher coroutine scope. In
 * that scope it applies the playback state and collects the episode's download-state flow. The
 * scope lives from one bind to the next: rebinding cancels the previous scope and recycling
 * cancels it outright, so a reused view stops receiving updates for the episode it showed before.
 */
package nl.obleria.npo.presentation.episode

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatTimeRange
import app.extensions.formatRelativeDate
import app.extensions.getThemeColor
import app.extensions.isThisYear
import app.extensions.loadImageFromUrl
import extensions.removeHtml
import extensions.removeRedundantWhiteSpace
import app.time.DateFormats
import app.player.formatDuration
import app.player.formatMinutes
import app.player.buildEpisodeDescription
import app.res.DrawableResources
import app.res.Strings
import app.res.ThemeColors
import app.theme.ThemeAttributes
import nl.obleria.npo.presentation.databinding.ItemEpisodeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayableItemState
import nl.obleria.npo.domain.model.PlayerItemDownloadState

/**
 * Paging adapter for episode rows; it keeps no per-row state itself and hands every callback to
 * each holder it creates.
 */
class EpisodeAdapter(
    private val onItemClicked: (Episode) -> Unit,
    private val onMoreClicked: (Episode) -> Unit,
    private val onPlayPauseClicked: (Episode) -> Unit,
    private val onQueueClicked: (Episode) -> Unit,
    private val onDownloadClicked: (Episode) -> Unit,
    private val onDownloadError: (PlayerItemDownloadState) -> Unit
) : PagingDataAdapter<Episode, EpisodeAdapter.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows match by id alone. Contents count as unchanged only when the items are equal and
         * their state and isQueued also match, so a change to either field makes that row rebind
         * regardless of how Episode's equality treats them.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) =
                oldItem == newItem &&
                        oldItem.state == newItem.state &&
                        oldItem.isQueued == newItem.isQueued
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding,
            onItemClicked,
            onMoreClicked,
            onPlayPauseClicked,
            onQueueClicked,
            onDownloadClicked,
            onDownloadError
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindEpisode(holder, position)
    }

    /**
     * Cancelling here stops the download collector of a detached view, so it no longer writes into
     * views that will later show another episode.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelScope()
    }

    /**
     * getItem returns null for a placeholder that is not loaded yet; such a row is skipped and
     * keeps whatever its view last showed.
     */
    private fun bindEpisode(holder: ViewHolder, position: Int) {
        val episode = getItem(position)
        episode?.let { holder.bind(it) }
    }

    class ViewHolder(
        private val binding: ItemEpisodeBinding,
        private val onItemClicked: (Episode) -> Unit,
        private val onMoreClicked: (Episode) -> Unit,
        private val onPlayPauseClicked: (Episode) -> Unit,
        private val onQueueClicked: (Episode) -> Unit,
        private val onDownloadClicked: (Episode) -> Unit,
        private val onDownloadError: (PlayerItemDownloadState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Scope of the current binding; it is null before the first bind and after recycling.
         */
        private var scope: CoroutineScope? = null

        fun cancelScope() {
            scope?.cancel("Holder released.")
            scope = null
        }

        /**
         * Cancelling first ends the previous episode's coroutines before the new ones start, so
         * two episodes never update the same views at once.
         */
        private fun resetScope(): CoroutineScope {
            scope?.cancel("New binding, old binding removed.")
            val newScope = CoroutineScope(Dispatchers.Main)
            scope = newScope
            return newScope
        }

        /**
         * Example: if now is noon and weekAgo is noon seven days earlier, a never-played episode
         * aired six days ago is new, but one aired eight days ago is not. With neither date
         * present, the result is false.
         */
        private fun isNewEpisode(episode: Episode): Boolean {
            val now = ZonedDateTime.now(DateFormats.zone())
            val weekAgo = now.minusWeeks(1)
            val isNeverPlayed = episode.state is PlayableItemState.IsNeverPlayed

            // Use 'from' if available, otherwise fall back to 'publishedAt'
            val broadcastDate = listOfNotNull(episode.from, episode.publishedAt).firstOrNull()

            // isAfter is strict, so a broadcast exactly one week old does not count as new.
            return isNeverPlayed && broadcastDate?.isAfter(weekAgo) == true
        }

        private fun observeDownloadState(scope: CoroutineScope, episode: Episode) {
            scope.launch {
                // collectLatest drops an unfinished handler when a newer state arrives, so only
                // the latest download state is drawn.
                episode.downloadState.collectLatest { downloadState ->
                    when (downloadState) {
                        is NotDownloaded -> {
                            binding.downloadDeleteImage.visibility = View.GONE
                            binding.downloadImage.visibility = View.VISIBLE
                            binding.downloadImage.setImageResource(DrawableResources.icDownload)
                            binding.downloadProgressBar.visibility = View.GONE
                        }

                        is Downloading -> {
                            binding.downloadDeleteImage.visibility = View.GONE
                            binding.downloadImage.visibility = View.VISIBLE
                            binding.downloadImage.setImageResource(DrawableResources.icDownloading)
                            // The Downloading state's progress is truncated to an Int for the
                            // ProgressBar.
                            binding.downloadProgressBar.progress = downloadState.progress.toInt()
                            binding.downloadProgressBar.visibility = View.VISIBLE
                        }

                        is Downloaded -> {
                            binding.downloadDeleteImage.visibility = View.VISIBLE
                            binding.downloadImage.visibility = View.GONE
                            binding.downloadProgressBar.visibility = View.GONE
                        }

                        is DownloadError -> {
                            binding.downloadDeleteImage.visibility = View.GONE
                            binding.downloadImage.visibility = View.VISIBLE
                            binding.downloadImage.setImageResource(DrawableResources.icDownload)
                            binding.downloadProgressBar.visibility = View.GONE
                            // The error is reported each time the flow emits a DownloadError while
                            // this holder is bound to the episode, and the row falls back to the
                            // plain download icon.
                            onDownloadError(downloadState)
                        }

                        else -> {}
                    }
                }
            }
        }


        private fun observeState(scope: CoroutineScope, episode: Episode) {
            // State is read once rather than collected. The launch defers these updates to the
            // main dispatcher, and a rebind or recycle before they run cancels them.
            scope.launch {
                val state = episode.state

                // Progress container shows progress for unplayed/partially played
                binding.progressContainer.visibility = when (state) {
                    is PlayableItemState.IsNeverPlayed,
                    is PlayableItemState.IsPreviouslyPlayed,
                    is PlayableItemState.IsPaused -> View.VISIBLE

                    else -> View.GONE
                }

                // Playing animation
                binding.playingAnimation.visibility =
                    if (state is PlayableItemState.IsPlaying) View.VISIBLE else View.GONE

                // Big icon for fully played
                binding.bigIcon.visibility =
                    if (episode.state is PlayableItemState.IsFullyPlayed) View.VISIBLE else View.GONE

                // Update play/pause button color
                val ctx = binding.root.context
                // Only the playing state gets the highlight tint; every other state, including
                // paused, gets the default color.
                val color = if (episode.state is PlayableItemState.IsPlaying) {
                    ctx.getThemeColor(ThemeAttributes.colorPlaying)
                } else {
                    ctx.getThemeColor(ThemeColors.colorDefault)
                }
                binding.playPauseButton.backgroundTintList = android.content.res.ColorStateList.valueOf(color)

                // Update UI based on state
                when (state) {
                    is PlayableItemState.IsNeverPlayed -> {
                        // Never played - show full duration
                        binding.progressBar.progress = 0
                        // The progress max is not set in this case, only the progress reset to
                        // zero.
                        binding.durationText.text = episode.duration.formatMinutes()
                        binding.stateIcon.setImageResource(DrawableResources.icNew)
                    }

                    is PlayableItemState.IsPreviouslyPlayed -> {
                        // Partially played - show progress and remaining time
                        binding.progressBar.max = state.duration.toInt()
                        binding.progressBar.progress = state.savedPosition.toInt()

                        // Example: a duration of 3600 with a saved position of 900 leaves 2700,
                        // which is shown through formatMinutes inside the time-left string.
                        val remaining = state.duration - state.savedPosition
                        binding.durationText.text = ctx.getString(
                            Strings.timeLeftFormat,
                            remaining.formatMinutes()
                        )
                    }

                    is PlayableItemState.IsFullyPlayed -> {
                        // Fully played
                        binding.durationText.setText(Strings.completed)
                    }

                    is PlayableItemState.IsPlaying -> {
                        // Currently playing
                        binding.durationText.setText(Strings.playing)
                        // With position 0, the bar keeps the max and progress it already had, and
                        // only the label changes.
                        if (state.position > 0) {
                            binding.progressBar.max = state.duration.toInt()
                            binding.progressBar.progress = state.position.toInt()
                        }
                    }

                    is PlayableItemState.IsPaused -> {
                        // Paused - show progress
                        if (state.position > 0) {
                            binding.progressBar.max = state.duration.toInt()
                            binding.progressBar.progress = state.position.toInt()
                        } else {
                            // Paused at position 0 still resets the bar, unlike the playing case,
                            // so the time left equals the full duration.
                            binding.progressBar.max = state.duration.toInt()
                            binding.progressBar.progress = 0
                        }
                        val remaining = state.duration - state.position
                        binding.durationText.text = ctx.getString(
                            Strings.timeLeftFormat,
                            remaining.formatMinutes()
                        )
                    }

                    else -> {}
                }
            }
        }

        fun bind(episode: Episode) {
            // The first row has no divider above it; every later row shows one.
            binding.divider.visibility = if (bindingAdapterPosition > 0) View.VISIBLE else View.GONE
            binding.image.loadImageFromUrl(episode.imageUrl)
            binding.title.text = episode.title

            // Hide the description if blank and clean up its text
            val description = episode.description
            binding.descriptionTextView.visibility = if (description.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The text is set to an empty string even when the view is hidden, so a reused view
            // never shows an earlier episode's description.
            binding.descriptionTextView.text = description?.removeHtml()
                ?.removeRedundantWhiteSpace() ?: ""

            // Get broadcast date - prefer 'from' over 'publishedAt'
            val broadcastDate = listOfNotNull(episode.from, episode.publishedAt).firstOrNull()

            val ctx = binding.root.context
            // This-year dates use the relative time format and older dates the relative date
            // format. The result is then combined with from and until into a range, and a missing
            // date leaves the text null.
            val dateText = broadcastDate?.let { date ->
                val relativeDate = if (date.isThisYear()) {
                    date.formatRelativeDate(ctx, DateFormats.relativeTimeFormat())
                } else {
                    date.formatRelativeDate(ctx, DateFormats.relativeDateFormat())
                }

                formatTimeRange(relativeDate, episode.from, episode.until)
            }
            binding.dateText.text = dateText

            binding.newLabel.visibility = if (isNewEpisode(episode)) View.VISIBLE else View.GONE

            // Resetting must happen before both observers start, so they run in the new scope and
            // not in one that is about to be cancelled.
            val scope = resetScope()
            observeState(scope, episode)
            observeDownloadState(scope, episode)

            // The queue button shows the action that a click would perform, with a matching
            // content description.
            if (episode.isQueued) {
                binding.queueButton.contentDescription = ctx.getString(Strings.removeFromQueue)
                binding.queueButton.setIconResource(DrawableResources.icQueueRemove)
            } else {
                binding.queueButton.contentDescription = ctx.getString(Strings.addToQueue)
                binding.queueButton.setIconResource(DrawableResources.icQueueAdd)
            }

            // Set accessibility content description for the entire item container
            binding.itemContainer.contentDescription = binding.root.context.buildEpisodeDescription(
                type = episode.type,
                title = episode.title,
                broadcasters = episode.coreBroadcasters,
                subtitle = formatDuration(episode.duration),
                date = broadcastDate,
                isNew = isNewEpisode(episode)
            )

            // Listeners are replaced on every bind, so each click reports the episode currently
            // shown rather than one captured by an earlier binding.
            binding.itemContainer.setOnClickListener { onItemClicked(episode) }
            binding.moreButton.setOnClickListener { onMoreClicked(episode) }
            binding.playPauseButton.setOnClickListener { onPlayPauseClicked(episode) }
            binding.queueButton.setOnClickListener { onQueueClicked(episode) }
            binding.downloadButton.setOnClickListener { onDownloadClicked(episode) }
        }
    }
}
