/*
 * Shows a classical concert's detail screen. It loads the concert from the navigation arguments,
 * fills the header, metadata and description from the concert LiveData, and lists the concert's
 * performances with live playback, queue and download state. The list combines the screen's
 * performances with the activity-scoped player's progress, current item, state and queue, so once
 * every source has emitted, any change rebuilds the decorated list. Clicks from the list go to the
 * screen's view model, and play commands go to the shared player view model. onViewCreated starts
 * loading before it attaches any observer.
 */
package nl.obleria.npo.presentation.classical.concert.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import app.extensions.HtmlFormatter
import app.extensions.loadImageFromUrl
import app.extensions.observeEvent
import app.extensions.shareLink
import app.player.buildAccessibleDescription
import app.player.DateFormatter
import app.player.playableItemState
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.base.LayoutBindingFragment
import nl.obleria.npo.presentation.classical.performance.ClassicalPerformanceAdapter
import nl.obleria.npo.presentation.classical.performance.ClassicalPerformanceBottomSheet
import nl.obleria.npo.presentation.databinding.FragmentClassicalConcertDetailBinding
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.ReadMoreTextView
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding

/**
 * Hilt generates the Hilt_ClassicalConcertDetailFragment base class, which extends
 * LayoutBindingFragment and receives the layout id.
 */
@AndroidEntryPoint(LayoutBindingFragment::class)
class ClassicalConcertDetailFragment : Hilt_ClassicalConcertDetailFragment(R.layout.fragment_classical_concert_detail) {

    private val navArgs by navArgs<ClassicalConcertDetailFragmentArgs>()
    /**
     * The trailing lambda hands retry() to the binding delegate.
     */
    private val binding by viewBinding(FragmentClassicalConcertDetailBinding::bind) { retry() }
    /**
     * Scoped to this fragment, so it is recreated when the fragment is.
     */
    private val viewModel by viewModels<ClassicalConcertDetailViewModel>()
    /**
     * Activity-scoped, so player state is shared with the other screens and outlives this
     * fragment.
     */
    private val playerViewModel by activityViewModels<PlayerViewModel>()
    private val notificationPermissions = NotificationPermissionsDelegate(this)

    /**
     * Lazy, so the callbacks are built on first use in setupRecyclerView, after the view exists.
     */
    private val classicalPerformancesAdapter: ClassicalPerformanceAdapter by lazy {
        ClassicalPerformanceAdapter(
            onMoreClicked = ::showPerformance,
            onItemClicked = ::showPerformanceAlt,
            onPlayPauseClicked = {
                if (playerViewModel.isItemPlaying(it)) viewModel.removeFromQueue(it)
                else {
                    // A performance that is not playing is queued and marked current before
                    // playback. In both branches, playItem then starts the item at position 0.0.
                    viewModel.enqueuePerformance(it)
                    viewModel.setCurrentPerformance(it)
                }
                playerViewModel.playItem(it, 0.0)
            },
            onQueueClicked = {
                if (!it.isQueued) viewModel.queuePerformance(it)
                viewModel.startPlayback(it)
            },
            onDownloadClicked = {
                if (it.downloadState.value == NotDownloaded) viewModel.startDownload(it)
                viewModel.showDownloadDialog(requireContext(), it)
            },
            onDownloadError = {
                context?.let { context -> (it as? DownloadError)?.let { error -> showDownloadError(context, binding.root, error) } }
            }
        )
    }

    /**
     * combine emits only after all five sources have emitted once. The queue value is ignored, but
     * its emissions still re-run the mapping, so isQueued is refreshed whenever the queue changes.
     */
    private val performances by lazy {
        combine(
            viewModel.performancesLiveData.asFlow(),
            playerViewModel.progressLiveData.asFlow(),
            playerViewModel.currentItemLiveData.asFlow(),
            playerViewModel.playerStateFlowLiveData.asFlow(),
            playerViewModel.queuedItems()
        ) { performances, progress, currentItem, state, _ ->
            performances.map { performance ->
                performance.copy().apply {
                    // A performance without an id gets a null progress.
                    val itemProgress = id?.let { id -> viewModel.getProgress(id) }
                    // The mutations below are made on the copy, not on the view model's instance.
                    downloadState = viewModel.downloadStateOf(performance)
                    isQueued = viewModel.isQueued(this)
                    // this.state is written explicitly, because the lambda parameter state shadows
                    // the property.
                    this.state = playableItemState(this, itemProgress, currentItem, progress, state)
                }
            }
        }.asLiveData()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = classicalPerformancesAdapter
        // Progress ticks rebind items constantly; without change animations the rows do not
        // cross-fade on every tick.
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
    }

    private fun setupFavoriteButton() {
        // The chip's checked state follows the view model, not the tap itself.
        viewModel.favoriteState.observe(viewLifecycleOwner) { isFavorite ->
            binding.stateBlock.favoriteGroup.favoriteChip.isChecked = isFavorite
        }

        // A tap does not toggle locally. It waits for the concert event, hands the concert to the
        // view model, then asks for notification permission.
        binding.stateBlock.favoriteGroup.favoriteChip.setOnClickListener {
            observeEvent(viewModel.concertLiveData, viewLifecycleOwner) { concert ->
                viewModel.setConcert(concert)

                notificationPermissions.requestNotificationPermission(viewModel.shouldPromptNotifications())

                // The favorite state is reloaded only when it currently reads false.
                if (viewModel.favoriteState.value == false) {
                    viewModel.loadFavoriteState()
                }
            }
        }
    }

    private fun setupNetworkListener() {
        with(binding) {
            // Retry re-runs the full toolbar setup and load. It is safe to repeat because the menu
            // is cleared before it is inflated again.
            noNetworkView.bindRetry(root) { setupToolbarAndLoad() }
            viewModel.connectivityState.observe(viewLifecycleOwner) {
                // Any state other than CONNECTED hides the content and shows the no-network view.
                noNetworkView.root.isVisible = it != ConnectivityState.CONNECTED
                contentWrapper.isGone = it != ConnectivityState.CONNECTED
            }
        }
    }

    private fun setupObservers() {
        // Each concert emission rebinds every view, including the share listener, so sharing
        // always uses the latest concert.
        viewModel.concertLiveData.observe(viewLifecycleOwner) { concert ->
            binding.bottomBlock.textView.text = concert.name.orEmpty()

            binding.bottomBlock.toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_share -> {
                        shareLink(concert.name.orEmpty(), link = concert.url)
                        viewModel.onShareClicked()
                        true
                    }

                    else -> false
                }
            }

            binding.stateBlock.headerView.contentDescription = buildAccessibleDescription(
                requireContext(), binding.root.context.getString(R.string.classical_concert),
                concert.name.orEmpty(),
                totalDuration = concert.accessibleTotalDurationOfConcert.orEmpty()
            )

            binding.stateBlock.titleTextView.text = concert.name

            binding.stateBlock.apply {
                // The regular subtitle is always hidden. The optional one shows only when the
                // concert's subtitle is not blank.
                subtitleTextView.isGone = true
                optionalSubtitleTextView.text = concert.subtitle
                optionalSubtitleTextView.isVisible = !concert.subtitle.isNullOrBlank()
            }

            // Play-all is offered only for published concerts.
            binding.playAllContainer.isVisible = concert.published

            concert.totalDurationOfConcert.let {
                binding.filterBlock.apply {
                    root.contentDescription = getString(R.string.content_description_total_duration, it)
                    valueText.text = getString(R.string.total_duration)
                    titleText.text = it
                }
            }

            binding.stateBlock.readMoreTextview.apply {
                // A missing description falls back to the no_description string. The text is
                // prepared, then normalized, then set as HTML.
                HtmlFormatter.normalize(HtmlFormatter.prepare(concert.description ?: getString(R.string.no_description))).also {
                    HtmlFormatter.setHtml(it, this)
                }
            }

            binding.stateBlock.mainImage.loadImageFromUrl(concert.image)

            binding.toolbarHeader.apply {
                val recordingDate = concert.recordingDate?.let(DateFormatter::formatDate)
                rowSix.contentDescription = getString(R.string.content_description_recording_date, recordingDate)
                valueSeven.text = recordingDate

                // joinToString uses ", ", so ["A", null, "B"] becomes "A, B". Nulls are dropped
                // from the joined text only; visibility and the plural count read the full list,
                // which has 3 entries here.
                concert.broadcasters.filterNotNull().joinToString().let {
                    broadcastersGroup.isVisible = concert.broadcasters.isNotEmpty()
                    broadcastersGroup.contentDescription = getString(R.string.content_description_broadcasters, it)
                    valueOne.text = resources.getQuantityString(R.plurals.broadcasters, concert.broadcasters.size)
                    titleView.text = it
                }

                concert.composers.filterNotNull().joinToString().let {
                    composersGroup.isVisible = concert.composers.isNotEmpty()
                    composersGroup.contentDescription = getString(R.string.content_description_composers, it)
                    labelTwo.text = resources.getQuantityString(R.plurals.composers, concert.composers.size)
                    valueTwo.text = it
                }

                concert.performers.filterNotNull().joinToString().let {
                    performersGroup.isVisible = concert.performers.isNotEmpty()
                    performersGroup.contentDescription = getString(R.string.content_description_performers, it)
                    valueSix.text = resources.getQuantityString(R.plurals.performers, concert.performers.size)
                    valueFive.text = it
                }

                concert.eras.filterNotNull().joinToString().let {
                    erasGroup.isVisible = concert.eras.isNotEmpty()
                    erasGroup.contentDescription = getString(R.string.content_description_eras, it)
                    valueFour.text = resources.getQuantityString(R.plurals.eras, concert.eras.size)
                    valueThree.text = it
                }

                // The venue row shows only for a non-blank venue.
                venueGroup.isVisible = !concert.venue.isNullOrBlank()
                venueGroup.contentDescription = getString(R.string.content_description_venue, concert.venue)
                valueNine.text = concert.venue
            }

            // Registered again on each concert emission; a retry asks the view model to reload.
            errorHandler().onRetry {
                viewModel.reload()
            }
        }

        // Each combined emission replaces the adapter's list.
        performances.observe(viewLifecycleOwner) {
            classicalPerformancesAdapter.submitList(it)
        }

        viewModel.dataStateLiveData.observe(viewLifecycleOwner) {
            // The loader reads the no-network view's current visibility, so it stays hidden while
            // offline even when the state is LOADING.
            binding.loader.isVisible = it == DataState.LOADING && !binding.noNetworkView.root.isVisible

            // Metadata info is shown only after a successful load.
            binding.toolbarHeader.info.isVisible = it == DataState.SUCCESS

            if (it == DataState.ERROR) {
                // The API error dialog appears only when the view model allows it. Its retry
                // re-runs setupToolbarAndLoad.
                if (viewModel.shouldShowErrorRetry()) {
                    Util.showAPIError(requireContext()) { setupToolbarAndLoad() }
                }
            }
        }
    }

    private fun setupPlayAllButton() {
        binding.playAllContainer.setOnClickListener {
            // Only the first performance is played. With no performances nothing plays, but
            // onPlayAllRequested is still reported.
            observeEvent(viewModel.concertLiveData, viewLifecycleOwner) { concert ->
                concert.classicalPerformances.firstOrNull()?.let { performance ->
                    playerViewModel.playItem(performance)
                    viewModel.setCurrentPerformance(performance)
                }
                viewModel.onPlayAllRequested()
            }
        }
    }

    private fun setupToolbarAndLoad() {
        binding.bottomBlock.apply {
            // Clearing first keeps repeated calls from stacking duplicate share items.
            toolbar.menu.clear()
            toolbar.inflateMenu(R.menu.share_menu)
            setupToolbar(toolbar)
            setupToolbarBackground(toolbar, toolbarBackground)
        }
        // Only expansion is reported; collapsing is ignored.
        binding.stateBlock.readMoreTextview.changeListener = object : ReadMoreTextView.ChangeListener {
            override fun onStateChanged(state: ReadMoreTextView.State) {
                if (state == ReadMoreTextView.State.EXPANDED) {
                    viewModel.onReadMoreExpanded()
                }
            }
        }
        // Prefer full object over ID
        navArgs.concert?.let {
            // The concert's id must be non-null; !! throws otherwise.
            viewModel.loadConcert(it.id!!)
        } ?: run {
            // With neither a concert nor a non-blank id, nothing is loaded and the screen goes
            // back.
            if (navArgs.concertId.isNullOrBlank()) {
                findNavController().navigateUp()
            } else {
                // concertId is known to be non-blank here.
                viewModel.loadConcert(navArgs.concertId!!)
            }
        }
    }

    /**
     * Used for the more button. It opens the bottom sheet under this fragment's own tag, then
     * records the selection and the open sheet.
     */
    private fun showPerformance(performance: ClassicalPerformance) {
        ClassicalPerformanceBottomSheet.newInstance(performance).show(
            childFragmentManager, tag
        )

        viewModel.setSelectedPerformance(performance)
        viewModel.setBottomSheetOpen(true)
        viewModel.onShowPerformance(performance)
    }

    /**
     * Used for an item click. It matches showPerformance except that it reports through
     * onShowPerformanceAlt.
     */
    private fun showPerformanceAlt(performance: ClassicalPerformance) {
        ClassicalPerformanceBottomSheet.newInstance(performance).show(
            childFragmentManager, tag
        )

        viewModel.setSelectedPerformance(performance)
        viewModel.setBottomSheetOpen(true)
        viewModel.onShowPerformanceAlt(performance)
    }

    private fun retry() {
        // This is the binding delegate's retry callback; it cancels whatever retryLoader()
        // returns.
        viewModel.retryLoader().cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts first. The LiveData observed afterwards still delivers its latest value,
        // so no result is missed.
        setupToolbarAndLoad()
        setupFavoriteButton()
        setupObservers()
        setupRecyclerView()
        setupPlayAllButton()
        // The connectivity observer is attached last, so the loader check at DataState reads
        // whatever visibility the no-network view has at that moment.
        setupNetworkListener()
    }
}
