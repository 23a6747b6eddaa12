/*
 * Shows the detail screen for one broadcast: a header with artwork, titles, description and play,
 * download and queue controls, plus a list of related episodes. onViewCreated first runs
 * refreshContent, which wires the toolbar, header listeners and list adapter and then asks the
 * view model to load the broadcast; after that it registers observers and the no-network banner.
 * Episode rows are rebuilt whenever the episodes, player progress, current item, player state,
 * queue or refresh trigger emit, and each row is stamped with its queued, download and playback
 * state. While the fragment is resumed, regaining window focus fires the refresh trigger, which
 * re-reads download state for both the header and the rows.
 */
package nl.obleria.npo.presentation.program.broadcast

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import args.BroadcastDetailFragmentArgs
import com.google.android.material.appbar.AppBarLayout
import extensions.getColorFromAttr
import app.extensions.java_parseHtml
import app.extensions.java_toPlainText
import app.extensions.loadImageFromUrl
import app.extensions.setHtmlText
import app.extensions.shareLink
import app.player.formatDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.player.buildBroadcastDescription
import app.player.playableItemState
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.domain.util.combine
import nl.obleria.npo.presentation.databinding.FragmentBroadcastDetailBinding
import nl.obleria.npo.presentation.episode.EpisodeAdapter
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.player.more.MoreOptionsFragment
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding
import resources.Attrs
import resources.Drawables
import resources.Ids
import resources.Layouts
import resources.Menus
import app.res.Strings

class BroadcastDetailFragment :
    BroadcastBaseFragment(Layouts.fragment_broadcast_detail) {

    /**
     * The trailing block detaches the adapter from the list. The adapter is a fragment-level lazy
     * value, so it outlives each view and would otherwise keep a reference to the old list.
     */
    private val binding by viewBinding(FragmentBroadcastDetailBinding::bind) { list.adapter = null }
    /**
     * The broadcast and episode models are scoped to this fragment, while the player model is
     * shared with the activity, so playback state matches the rest of the app.
     */
    private val broadcastDetailViewModel: BroadcastDetailViewModel by viewModels()
    private val episodeViewModel: EpisodeViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val navArgs: BroadcastDetailFragmentArgs by navArgs()
    /**
     * One Episode instance from the navigation arguments; updateQueuedState and setDownloadState
     * write its isQueued and downloadState fields, and the header listeners read them back.
     */
    val broadcast: Episode by lazy { navArgs.broadcast }

    /**
     * Holds the current download-state collector so that setDownloadState can cancel it before
     * starting a new one.
     */
    private var downloadStateJob: Job? = null

    /**
     * Setting true each time is enough, because LiveData dispatches every set, even when the value
     * is unchanged.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) broadcastDetailViewModel.refreshTrigger.value = true
    }

    private val broadcastItems by lazy {
        // The queued-items and refresh-trigger values are ignored; those flows only make the
        // mapping run again when the queue or refresh state changes.
        combine(
            broadcastDetailViewModel.episodes.asFlow(),
            playerViewModel.progressLiveData.asFlow(),
            playerViewModel.currentItemLiveData.asFlow(),
            playerViewModel.playerState.asFlow(),
            playerViewModel.queuedItems(),
            broadcastDetailViewModel.refreshTrigger.asFlow()
        ) { episodes, playerProgress, playerItem, playerState, _, _ ->
            episodes.map { item ->
                val episode = item.copy()
                episode.isQueued = broadcastDetailViewModel.isQueued(episode)
                episode.downloadState = broadcastDetailViewModel.getDownloadState(episode)
                // Playback state merges the stored progress for this identifier with the live
                // player item, progress and state.
                episode.state = playableItemState(
                    episode,
                    broadcastDetailViewModel.getProgress(episode.identifier),
                    playerItem,
                    playerProgress,
                    playerState
                )
                episode
            }
        }.asLiveData()
    }

    /**
     * Pairs the player state with the current item so the header can react when either one
     * changes.
     */
    private val broadcastState by lazy {
        combine(playerViewModel.playerState.asFlow(), playerViewModel.currentItemLiveData.asFlow()) { playerState, playerItem ->
            playerState to playerItem
        }.asLiveData()
    }

    private val broadcastItemsAdapter by lazy {
        // Callbacks in order: row tap, more button, play/pause, queue toggle, download toggle and
        // error. The first two both load the item and open the info sheet, and differ only in the
        // event they report.
        EpisodeAdapter(
            { broadcast ->
                episodeViewModel.loadItem(broadcast)
                val sheet = EpisodeInfoBottomSheet()
                sheet.show(childFragmentManager, sheet.tag)
                broadcastDetailViewModel.onItemClicked(broadcast)
            },
            { broadcast ->
                episodeViewModel.loadItem(broadcast)
                val sheet = EpisodeInfoBottomSheet()
                sheet.show(childFragmentManager, sheet.tag)
                broadcastDetailViewModel.onMoreClicked(broadcast)
            },
            { broadcast ->
                if (playerViewModel.isItemPlaying(broadcast)) {
                    broadcastDetailViewModel.onItemPauseClicked(broadcast)
                } else {
                    broadcastDetailViewModel.onItemPlayClicked(broadcast)
                }
                playerViewModel.playItem(broadcast)
            },
            { broadcast ->
                if (!broadcast.isQueued) {
                    broadcastDetailViewModel.onItemAddToQueueClicked(broadcast)
                }
                broadcastDetailViewModel.toggleQueue(broadcast)
            },
            { broadcast ->
                if (broadcast.downloadState.value == NotDownloaded) {
                    broadcastDetailViewModel.onItemDownloadClicked(broadcast)
                }
                broadcastDetailViewModel.toggleDownload(requireContext(), broadcast)
            },
            { error ->
                (error as? DownloadError)?.let { e -> context?.let { showDownloadError(it, binding.root, e) } }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setupObservers, so the adapter is attached to the list before the first data
        // is submitted.
        refreshContent()
        setupObservers()
        setupNetworkListener()
    }

    override fun onResume() {
        super.onResume()
        // Re-check download states when the window regains focus
        requireView().viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
    }

    override fun onPause() {
        requireView().viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
        super.onPause()
    }

    private fun setScrollingEnabled(enabled: Boolean) {
        // With an empty list the flags become 0, so the header stays expanded instead of
        // collapsing. Reassigning layoutParams makes the new flags take effect.
        val params = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        if (enabled) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            params.scrollFlags = 0
        }
        binding.collapsingToolbar.layoutParams = params
    }

    private fun setDownloadState() {
        // Replaces the flow, then collects it until the next call replaces it. This runs on every
        // broadcast emission and on every refreshTrigger emission.
        broadcast.downloadState = broadcastDetailViewModel.getDownloadState(broadcast)

        // Cancelling first leaves one collector at a time writing to the header views.
        downloadStateJob?.cancel()
        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest drops an update still being handled when a newer state arrives.
        downloadStateJob = viewLifecycleOwner.lifecycleScope.launch {
            broadcast.downloadState.collectLatest { playerItemDownloadState ->
                updateDownloadStateViews(playerItemDownloadState)
            }
        }
    }

    private fun updateDownloadStateViews(playerItemDownloadState: PlayerItemDownloadState) = binding.header.apply {
        // Downloading shows the pause icon and the progress bar. Downloaded swaps the download
        // icon for the delete icon. NotDownloaded and DownloadError both show the outlined
        // download icon, and an error also reports the failure.
        when (playerItemDownloadState) {
            is NotDownloaded -> {
                downloadDeleteImage.isVisible = false
                downloadImage.isVisible = true
                downloadImage.setImageResource(Drawables.ic_download_outlined)
                downloadProgressBar.isVisible = false
            }

            is Downloading -> {
                downloadDeleteImage.isVisible = false
                downloadImage.isVisible = true
                downloadImage.setImageResource(Drawables.ic_download_pause)
                downloadProgressBar.progress = playerItemDownloadState.progress.toInt()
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
                downloadImage.setImageResource(Drawables.ic_download_outlined)
                downloadProgressBar.isVisible = false
                showDownloadError(binding.root.context, binding.root, playerItemDownloadState)
            }
        }
    }

    private fun updateQueuedState(isQueued: Boolean) {
        // Stored on the broadcast so the action button's next tap can tell whether it is adding or
        // removing.
        broadcast.isQueued = isQueued
        binding.header.apply {
            if (isQueued) {
                actionButton.contentDescription = root.context.getString(Strings.remove_from_queue)
                actionButton.setIconResource(Drawables.ic_minus)
            } else {
                actionButton.contentDescription = root.context.getString(Strings.add_to_queue)
                actionButton.setIconResource(Drawables.ic_plus)
            }
        }
    }

    private fun setupHeader() = binding.header.apply {
        cardView.setOnClickListener {
            // The event is chosen from the shared player state alone, so while any item is playing
            // a tap reports a pause.
            when (playerViewModel.playerState.value) {
                PlayerState.PLAYING -> broadcastDetailViewModel.onPauseClicked()
                else -> broadcastDetailViewModel.onPlayClicked()
            }

            playerViewModel.playItem(broadcast)
        }
        imageFrame.setOnClickListener {
            if (broadcast.downloadState.value == NotDownloaded) {
                broadcastDetailViewModel.onDownloadClicked()
            }
            // The download event is reported only when starting a new download; toggleDownload
            // runs in every case.
            broadcastDetailViewModel.toggleDownload(requireContext(), broadcast)
        }
        actionButton.setOnClickListener {
            if (!broadcast.isQueued) {
                broadcastDetailViewModel.onAddToQueueClicked()
            }
            // The two callbacks set the header to not queued and to queued respectively; which one
            // runs is left to the view model.
            broadcastDetailViewModel.toggleQueue(
                broadcast,
                { updateQueuedState(false) },
                { updateQueuedState(true) }
            )
        }
        labelOne.setOnClickListener {
            // loadItem runs before the sheet is shown, so the item is requested before the sheet
            // appears.
            episodeViewModel.loadItem(broadcast)
            EpisodeInfoBottomSheet().show(childFragmentManager, MoreOptionsFragment::class.java.simpleName)
        }
    }

    private fun setupNetworkListener() = binding.apply {
        // Retry reruns the whole refreshContent sequence; the banner is visible only while
        // connectivity is DISCONNECTED.
        noNetworkView.bindRetry(root) { refreshContent() }
        broadcastDetailViewModel.connectivityState.observe(viewLifecycleOwner) { state ->
            noNetworkView.root.isVisible = state == ConnectivityState.DISCONNECTED
        }
    }

    private fun setupObservers() {
        broadcastDetailViewModel.broadcast.observe(viewLifecycleOwner) { broadcastItem ->
            binding.apply {

                // A missing image URL is passed on as an empty string.
                header.image.loadImageFromUrl(broadcastItem.imageUrl ?: "")
                header.title.text = broadcastItem.title
                header.labelTwo.text = formatDuration(broadcastItem.duration)
                // The time range is tested with dashes removed: a range of just "-" shows only the
                // program name, while "20:00-21:00" is combined with the program name.
                header.subtitle.text =
                    if (broadcastDetailViewModel.timeRange.replace("-", "").isBlank()) broadcastDetailViewModel.programName
                    else getString(
                        Strings.combined_text,
                        broadcastDetailViewModel.programName,
                        broadcastDetailViewModel.timeRange
                    )
                // Null broadcaster names are dropped and the rest are joined with " / ", so names
                // A, null and B become "A / B" after the parent name. A null or empty list shows
                // only the parent name.
                header.broadcasters.text = broadcastItem.coreBroadcasters?.takeIf { it.isNotEmpty() }?.let {
                    getString(
                        Strings.combined_text,
                        broadcastItem.parentName,
                        it.mapNotNull { broadcaster -> broadcaster.name }.joinToString(" / ")
                    )
                } ?: broadcastItem.parentName

                // The description is parsed as HTML and reduced to plain text before it is set; a
                // null description falls back to the no-description string.
                val formattedHtml = (broadcastItem.description ?: getString(Strings.no_description))
                    .java_parseHtml().java_toPlainText()
                setHtmlText(formattedHtml, header.readMoreTextview)
                // Visible only when the description has non-blank text; comparing with false keeps
                // the Boolean expression explicit.
                header.readMoreTextview.isVisible = broadcastItem.description.isNullOrBlank() == false

                // Builds a single spoken description for the header from the name, broadcasters
                // and start and end times.
                header.accessibilityContainer.contentDescription = requireContext().buildBroadcastDescription(
                    broadcastItem.name ?: "",
                    broadcastItem.coreBroadcasters,
                    start = broadcastItem.from,
                    end = broadcastItem.until
                )

                // Update download state
                setDownloadState()

                // Set queue toggle state
                updateQueuedState(broadcastDetailViewModel.isQueued(broadcastItem))

                pageTracker.track { broadcastDetailViewModel.trackScreenView() }
            }
        }

        broadcastState.observe(viewLifecycleOwner) { (playerState, playerItem) ->
            val isThisBroadcastPlaying =
                playerState == PlayerState.PLAYING && playerItem?.identifier == broadcast.identifier
            binding.header.apply {
                labelTwo.text =
                    if (isThisBroadcastPlaying) getString(Strings.now_playing)
                    else formatDuration(broadcast.duration)

                val cardBackgroundColor = if (isThisBroadcastPlaying)
                    root.context.getColorFromAttr(androidx.appcompat.R.attr.colorAccent)
                else
                    root.context.getColorFromAttr(Attrs.card_background)
                cardView.setCardBackgroundColor(cardBackgroundColor)

                playingAnimation.isVisible = isThisBroadcastPlaying
                progressContainer.isVisible = !isThisBroadcastPlaying
            }
        }

        broadcastDetailViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            // Re-reads the header's download state after each focus refresh; broadcast emissions
            // do the same in the observer above.
            setDownloadState()
        }

        broadcastItems.observe(viewLifecycleOwner) { broadcastDetails ->
            setScrollingEnabled(broadcastDetails.isNotEmpty())
            binding.header.rcvTitleTextView.isVisible = broadcastDetails.isNotEmpty()
            binding.list.isVisible = broadcastDetails.isNotEmpty()
            // PagingData.from wraps the full list as one static page, so each emission replaces
            // the adapter's contents.
            broadcastItemsAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(broadcastDetails))
        }

        broadcastDetailViewModel.dataState.observe(viewLifecycleOwner) { broadcastDataState ->
            if (broadcastDataState == DataState.ERROR && broadcastDetailViewModel.shouldShowError()) {
                Util.showAPIError(requireContext()) { refreshContent() }
            }
        }

        // The queue flow is observed through LiveData; only true values reload the broadcasts.
        broadcastDetailViewModel.queueManager.queueUpdated.asLiveData()
            .observe(viewLifecycleOwner) { hasQueueChanged ->
                if (hasQueueChanged) broadcastDetailViewModel.refreshBroadcasts()
            }
    }

    private fun setupRecyclerView() = binding.apply {
        list.adapter = broadcastItemsAdapter
        // With no item animator, rows change in place without animation each time the list is
        // resubmitted.
        list.itemAnimator = null
    }

    private fun setupToolbar() = binding.toolbarInclude.apply {
        bindToolbarToBottomNav(toolbar)
        setupToolbarAndBackground(toolbar, toolbarBackground)
        // refreshContent can run again on retry, so the menu is cleared first to avoid inflating
        // the share item twice.
        toolbar.menu.clear()
        toolbar.inflateMenu(Menus.broadcast_details)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                Ids.share -> {
                    // Shares the broadcast URL with its name as the title, using an empty title
                    // when the name is null.
                    shareLink(broadcast.name ?: "", link = broadcast.url)
                    broadcastDetailViewModel.onShareClicked()
                    true
                }

                else -> false
            }
        }
        textView.text = getString(Strings.broadcast_detail_title)
    }

    private fun refreshContent() {
        // Click listeners are set again on each run, and setOnClickListener replaces the previous
        // ones. Loading comes last, after the views are wired.
        setupToolbar()
        setupHeader()
        setupRecyclerView()
        broadcastDetailViewModel.loadBroadcast(broadcast)
    }
}
