/*
 * Shows classical performances as list rows and reports each tap on a row through the callbacks
 * given to the adapter. onBindViewHolder hands each item to ViewHolder.bind, which sets the row's
 * text, visibility and click handlers. bind then opens a fresh main-thread coroutine scope that
 * draws the play state and collects the download state flow. Each holder keeps at most one live
 * scope: a new bind cancels the previous one, detaching from the window cancels it, and
 * reattaching rebuilds it from the last bound performance. DiffUtil matches rows by id and rebinds
 * them when equality, play state or queued flag differ.
 */
package nl.obleria.npo.presentation.classical.performance

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getThemeColor
import app.player.formatDuration
import app.player.formatMinutes
import app.player.LabelFormatter
import app.res.DrawableResources
import app.res.Strings
import app.res.ThemeColors
import app.theme.ThemeAttributes
import app.ui.binding.MediaItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayableItemState
import nl.obleria.npo.domain.model.PlayerItemDownloadState

/**
 * Every row shares these callbacks; each one receives the performance bound to the tapped row,
 * except onDownloadError, which receives the error state.
 */
class ClassicalPerformanceAdapter(
    private val onMoreClicked: (ClassicalPerformance) -> Unit,
    private val onItemClicked: (ClassicalPerformance) -> Unit,
    private val onPlayPauseClicked: (ClassicalPerformance) -> Unit,
    private val onQueueClicked: (ClassicalPerformance) -> Unit,
    private val onDownloadClicked: (ClassicalPerformance) -> Unit,
    private val onDownloadError: (PlayerItemDownloadState) -> Unit,
) : ListAdapter<ClassicalPerformance, ClassicalPerformanceAdapter.ViewHolder>(
    diffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding,
            onMoreClicked,
            onItemClicked,
            onPlayPauseClicked,
            onQueueClicked,
            onDownloadClicked,
            onDownloadError
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(
        private val binding: MediaItemBinding,
        private val onMoreClicked: (ClassicalPerformance) -> Unit,
        private val onItemClicked: (ClassicalPerformance) -> Unit,
        private val onPlayPauseClicked: (ClassicalPerformance) -> Unit,
        private val onQueueClicked: (ClassicalPerformance) -> Unit,
        private val onDownloadClicked: (ClassicalPerformance) -> Unit,
        private val onDownloadError: (PlayerItemDownloadState) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null means no collectors are running for this row. createScope sets it and detaching
         * clears it.
         */
        private var scope: CoroutineScope? = null
        /**
         * Holds the last item passed to bind so collectors can be restarted after a reattach.
         * Detaching does not clear it.
         */
        private var boundPerformance: ClassicalPerformance? = null

        init {
            // Collectors stop when the row leaves the window and start again when it returns.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // A holder that was never bound has nothing to restart.
                    val current = boundPerformance ?: return
                    // A non-null scope means bind has already started collectors since the last
                    // detach, so launching them again here would draw the row twice.
                    if (scope == null) {
                        val restartedScope = createScope()
                        setState(restartedScope, current)
                        setDownloadState(restartedScope, current)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Cancelling stops flow collection while the row is off screen, so no updates
                    // reach a view that is not shown.
                    scope?.cancel("Row detached from window.")
                    scope = null
                }
            })
        }

        // Cancels the scope of the previous binding so its collectors stop updating this view.
        private fun createScope(): CoroutineScope {
            // Always replaces the previous scope, so at most one set of collectors writes to this
            // binding.
            scope?.cancel("New binding, old binding removed.")
            // Main dispatcher so every view change below runs on the UI thread.
            return CoroutineScope(Dispatchers.Main).also {
                scope = it
            }
        }

        private fun setDownloadState(scope: CoroutineScope, performance: ClassicalPerformance) {
            scope.launch {
                // collectLatest abandons work on an older state once a newer one arrives. Every
                // branch sets the visibility of all three download views, so each state fully
                // replaces the previous one on a recycled row.
                performance.downloadState.collectLatest { state ->
                    with(binding) {
                        when (state) {
                            is NotDownloaded -> {
                                downloadDeleteImage.isVisible = false
                                downloadImage.isVisible = true
                                downloadImage.setImageResource(DrawableResources.outline_arrow_circle_down_40)
                                downloadProgressBar.isVisible = false
                            }

                            is Downloading -> {
                                downloadDeleteImage.isVisible = false
                                downloadImage.isVisible = true
                                downloadImage.setImageResource(DrawableResources.outline_download_24)
                                // toInt drops any fraction, so a progress of 42.7 shows as 42.
                                downloadProgressBar.progress = state.progress.toInt()
                                downloadProgressBar.isVisible = true
                            }

                            is Downloaded -> {
                                downloadDeleteImage.isVisible = true
                                downloadImage.isVisible = false
                                downloadProgressBar.isVisible = false
                            }

                            is DownloadError -> {
                                downloadDeleteImage.isVisible = false
                                downloadImage.isVisible = true
                                downloadImage.setImageResource(DrawableResources.outline_arrow_circle_down_40)
                                downloadProgressBar.isVisible = false
                                // Called once for every error state emitted, after the row has
                                // returned to the plain download icon.
                                onDownloadError(state)
                            }
                        }
                    }
                }
            }
        }

        private fun setState(scope: CoroutineScope, performance: ClassicalPerformance) {
            // Reads performance.state once instead of collecting it, so a new play state shows
            // only after a rebind or reattach.
            scope.launch {
                with(binding) {
                    val progressState = performance.state
                    // The progress bar area shows for never-played, previously played and paused
                    // items. Playing items show the animation instead, and fully played items show
                    // the big icon.
                    progressContainer.isVisible =
                        progressState == PlayableItemState.IsNeverPlayed || progressState is PlayableItemState.IsPreviouslyPlayed || progressState is PlayableItemState.IsPaused
                    playingAnimation.isVisible = progressState is PlayableItemState.IsPlaying
                    bigIcon.isVisible = (performance.state is PlayableItemState.IsFullyPlayed)
                    // The indicator uses the active theme color only while playing and the
                    // inactive color in every other state.
                    statusIndicator.backgroundTintList =
                        ColorStateList.valueOf(if (performance.state is PlayableItemState.IsPlaying) root.context.getThemeColor(
                            ThemeAttributes.activeIndicatorColor
                        ) else root.context.getThemeColor(
                            ThemeColors.inactiveIndicatorColor
                        ))
                    // Branches that skip loader.max leave whatever max an earlier item set on this
                    // recycled view.
                    when (progressState) {
                        is PlayableItemState.IsNeverPlayed -> {
                            loader.progress = 0
                            titleText.text = formatDuration(performance.duration)
                            actionIcon.setImageResource(DrawableResources.ic_listen_new_18)
                        }

                        is PlayableItemState.IsPreviouslyPlayed -> {
                            // With a duration of 3600 and a saved position of 900, the bar is a
                            // quarter full and 2700 goes to formatDuration for the remaining-time
                            // text.
                            loader.max = progressState.duration.toInt()
                            loader.progress = progressState.savedPosition.toInt()
                            val remaining = progressState.duration - progressState.savedPosition
                            titleText.text =
                                root.context.getString(Strings.timeRemaining, formatDuration(remaining))
                        }

                        is PlayableItemState.IsFullyPlayed -> {
                            // The loader is not touched here; its container is hidden for this
                            // state.
                            titleText.setText(Strings.fullyPlayed)
                        }

                        is PlayableItemState.IsPlaying -> {
                            titleText.setText(Strings.nowPlaying)
                            // Only a positive position moves the bar. At position 0 the bar keeps
                            // its earlier values, while the paused branch resets it to 0.
                            if (progressState.position > 0) {
                                loader.max = progressState.duration.toInt()
                                loader.progress = progressState.position.toInt()
                            }
                        }

                        is PlayableItemState.IsPaused -> {
                            if (progressState.position > 0) {
                                loader.max = progressState.duration.toInt()
                                loader.progress = progressState.position.toInt()
                            } else {
                                loader.progress = 0
                            }
                            // A duration of 600 paused at 150 shows 450 as the remaining time.
                            val remaining = progressState.duration - progressState.position
                            titleText.text =
                                root.context.getString(Strings.timeRemaining, formatDuration(remaining))
                        }
                    }
                }
            }
        }

        fun bind(classicalPerformance: ClassicalPerformance) {
            // A missing concert counts as unpublished, which hides the indicator and the download,
            // queue and more buttons.
            val isPublished = classicalPerformance.classicalConcert?.published ?: false
            val view = binding
            // Hides the divider on the first row and also when the position is unknown, because
            // NO_POSITION is -1.
            view.divider.isGone = bindingAdapterPosition <= 0
            view.durationText.text = classicalPerformance.name
            // An empty composer list shows "-".
            view.subtitleText.text = classicalPerformance.composers.firstOrNull() ?: "-"
            view.moreButton.setOnClickListener {
                onMoreClicked(classicalPerformance)
            }
            view.statusIndicator.isVisible = isPublished
            view.downloadButton.isVisible = isPublished
            view.queueButton.isVisible = isPublished
            view.moreButton.isVisible = isPublished

            // Both branches set the description and the icon, so a recycled row never keeps the
            // other queue state.
            if (classicalPerformance.isQueued) {
                view.queueButton.contentDescription = view.root.context.getString(Strings.removeFromQueue)
                view.queueButton.setIconResource(DrawableResources.ic_fluent_play_list_remove_24_regular)
            } else {
                view.queueButton.contentDescription = view.root.context.getString(Strings.addToQueue)
                view.queueButton.setIconResource(DrawableResources.ic_fluent_play_list_add_24_regular)
            }


            // Builds the spoken label for the content area. A null name becomes an empty title,
            // and a null formatted duration becomes an empty string.
            view.contentLayout.contentDescription = LabelFormatter.buildEpisodeLabel(
                context = view.root.context,
                label = view.root.context.getString(Strings.performanceLabel),
                showTitle = classicalPerformance.name  ?: "",
                broadcaster = classicalPerformance.composers,
                duration = classicalPerformance.duration.formatMinutes() ?: "",
            )

            // Each listener captures this item, and the next bind replaces it, so a tap always
            // reports the item currently shown.
            view.contentLayout.setOnClickListener {
                onItemClicked(classicalPerformance)
            }
            view.statusIndicator.setOnClickListener {
                onPlayPauseClicked(classicalPerformance)
            }
            view.queueButton.setOnClickListener {
                onQueueClicked(classicalPerformance)
            }
            view.downloadButton.setOnClickListener {
                onDownloadClicked(classicalPerformance)
            }

            // Set before the scope is created so a later reattach restarts collectors for this
            // item, not the previous one.
            boundPerformance = classicalPerformance
            // createScope cancels the previous item's collectors before these start, so an old
            // flow cannot overwrite this row.
            val bindingScope = createScope()
            setState(bindingScope, classicalPerformance)
            setDownloadState(bindingScope, classicalPerformance)
        }
    }

    companion object {
        /**
         * Decides which rows ListAdapter moves, keeps or rebinds when a new list is submitted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ClassicalPerformance>() {
            override fun areItemsTheSame(
                oldItem: ClassicalPerformance,
                newItem: ClassicalPerformance
            ): Boolean {
                // Items with the same id are treated as the same row, and DiffUtil then compares
                // their contents.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ClassicalPerformance,
                newItem: ClassicalPerformance
            ): Boolean {
                // A change in play state or queued flag marks the contents as different, which
                // rebinds the row. That rebind is how setState and the queue button pick up the
                // new values.
                return oldItem == newItem && oldItem.state == newItem.state && oldItem.isQueued == newItem.isQueued
            }
        }
    }

}
