package nl.obleria.npo.presentation.classical.playlist.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import app.extensions.HtmlFormatter
import app.extensions.loadImageFromUrl
import app.extensions.shareLink
import app.player.playableItemState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.classical.performance.ClassicalPerformanceAdapter
import nl.obleria.npo.presentation.classical.performance.ClassicalPerformanceBottomSheet
import nl.obleria.npo.presentation.databinding.FragmentClassicalPlaylistDetailBinding
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.ReadMoreTextView
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding

/**
 * Detail screen for one classical playlist, opened by the id of its playlist page: header,
 * description, favourite and share, and the performances with play, queue, download and info.
 * Playing a performance queues everything below it, so the playlist plays on in order.
 */
class ClassicalPlaylistDetailFragment : ClassicalPlaylistDetailBaseFragment(R.layout.fragment_classical_playlist_detail) {

    private val binding by viewBinding(FragmentClassicalPlaylistDetailBinding::bind)
    private val viewModel by viewModels<ClassicalPlaylistDetailViewModel>()
    private val playerViewModel by activityViewModels<PlayerViewModel>()

    private val playlistId: String?
        get() = arguments?.getString(ARG_ID)

    /**
     * Set whenever this screen changes the queue, so the rows' queue state is rebuilt at once.
     */
    private val queueChanged = MutableLiveData(Unit)

    /**
     * One shared download state per performance id, kept for the fragment's lifetime so that
     * rebuilding the rows does not start new collectors.
     */
    private val downloadStates = mutableMapOf<String, StateFlow<PlayerItemDownloadState>>()

    private val performancesAdapter: ClassicalPerformanceAdapter by lazy {
        // The view model's tracking calls are named apart from the events they send; each is
        // called here for its event (for example trackPerformanceRemoved sends the queue click).
        ClassicalPerformanceAdapter(
            onMoreClicked = {
                viewModel.trackPerformanceShared(it)
                showPerformance(it)
            },
            onItemClicked = {
                viewModel.trackPerformanceDeleted(it)
                showPerformance(it)
            },
            onPlayPauseClicked = ::playPerformance,
            onQueueClicked = {
                viewModel.trackPerformanceRemoved(it)
                viewModel.addOrRemoveFromQueue(it, { queueChanged.value = Unit }, { queueChanged.value = Unit })
            },
            onDownloadClicked = {
                viewModel.trackPerformanceSelected(it)
                viewModel.downloadOrDeleteItem(requireContext(), it)
            },
            onDownloadError = { state ->
                (state as? DownloadError)?.let { error ->
                    context?.let { showDownloadError(it, binding.root, error) }
                }
            },
        )
    }

    /**
     * Any emission rebuilds every row with its play, progress, queue and download state.
     */
    private val performances by lazy {
        combine(
            viewModel.performancesState.asFlow(),
            playerViewModel.progressLiveData.asFlow(),
            playerViewModel.currentItemLiveData.asFlow(),
            playerViewModel.playerState.asFlow(),
            queueChanged.asFlow(),
        ) { performances, progress, currentItem, state, _ ->
            performances.map { performance ->
                performance.copy().apply {
                    downloadState = downloadStateOf(performance)
                    isQueued = viewModel.isQueued(this)
                    this.state = playableItemState(this, viewModel.getProgressForItem(id), currentItem, progress, state)
                }
            }
        }.asLiveData()
    }

    private fun downloadStateOf(performance: ClassicalPerformance) = downloadStates.getOrPut(performance.id) {
        viewModel.getDownloadState(performance)
            .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(), NotDownloaded)
    }

    /**
     * Pauses the performance that is playing; any other one is played and everything listed below
     * it is queued after it.
     */
    private fun playPerformance(performance: ClassicalPerformance) {
        if (playerViewModel.isItemPlaying(performance)) {
            viewModel.trackPerformanceSaved(performance)
        } else {
            viewModel.trackPerformanceDownloaded(performance)
            viewModel.addItemsBelowToQueue(performance)
            queueChanged.value = Unit
        }
        playerViewModel.playItem(performance)
    }

    private fun showPerformance(performance: ClassicalPerformance) {
        viewModel.setSelectedPerformance(performance)
        viewModel.trackPageView(performanceView = true)
        ClassicalPerformanceBottomSheet.newInstance(performance).show(childFragmentManager, tag)
    }

    private fun setupHeader() {
        binding.header.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.readMoreTextview.changeListener = object : ReadMoreTextView.ChangeListener {
            override fun onStateChanged(state: ReadMoreTextView.State) {
                if (state == ReadMoreTextView.State.EXPANDED) {
                    viewModel.trackPlaylistReadMore()
                }
            }
        }
        binding.recyclerView.adapter = performancesAdapter
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            // Every progress tick rebuilds every row; without change animations they do not
            // cross-fade on each update.
            supportsChangeAnimations = false
        }
    }

    private fun setupObservers() {
        viewModel.playlistState.observe(viewLifecycleOwner) { playlist ->
            binding.header.titleView.text = playlist.name.orEmpty()
            binding.titleTextView.text = playlist.name
            binding.mainImage.loadImageFromUrl(playlist.image)
            HtmlFormatter.setHtml(
                playlist.description ?: getString(R.string.classical_playlist_no_description),
                binding.readMoreTextview
            )

            binding.shareButton.setOnClickListener {
                viewModel.trackPlaylistDownload()
                shareLink(playlist.name.orEmpty(), text = playlist.description)
            }
            binding.favoriteButton.setOnClickListener {
                viewModel.trackPlaylistOpen()
                viewModel.toggleFavorite(playlist)
            }
            // Play all starts the first performance and queues the rest behind it.
            binding.playAllButton.isVisible = playlist.classicalPerformances.isNotEmpty()
            binding.playAllButton.setOnClickListener {
                playlist.classicalPerformances.firstOrNull()?.let { first ->
                    viewModel.trackPlaylistFavorite()
                    viewModel.addItemsBelowToQueue(first)
                    queueChanged.value = Unit
                    playerViewModel.playItem(first, refresh = true)
                }
            }
            viewModel.trackPageView()
        }

        viewModel.isFavorite.observe(viewLifecycleOwner) { isFavorite ->
            binding.favoriteButton.isChecked = isFavorite
        }

        performances.observe(viewLifecycleOwner) {
            performancesAdapter.submitList(it)
        }

        viewModel.dataState.observe(viewLifecycleOwner) {
            // The loader stays hidden while the offline view shows, so the two never overlap.
            binding.loader.isVisible = it == DataState.LOADING && !binding.noNetworkView.root.isVisible
            if (it == DataState.ERROR) {
                Util.showAPIError(requireContext()) { load() }
            }
        }

        binding.noNetworkView.bindRetry(binding.root) { load() }
        viewModel.connectivity.observe(viewLifecycleOwner) {
            // Offline only hides the content while nothing has been loaded yet.
            val offline = it != ConnectivityState.CONNECTED && viewModel.playlistState.value == null
            binding.noNetworkView.root.isVisible = offline
            binding.contentWrapper.isGone = offline
        }
    }

    /**
     * With no id, there is nothing to show and the screen is left.
     */
    private fun load() {
        val id = playlistId
        if (id.isNullOrBlank()) {
            findNavController().navigateUp()
        } else {
            viewModel.fetchClassicalPlaylistById(id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupObservers()
        // A recreated view keeps the playlist the view model already holds.
        if (viewModel.playlistState.value == null) {
            load()
        }
    }

    /**
     * Leaving the screen (back, or up with no id) stops following the rows' downloads.
     */
    override fun onDestroy() {
        if (isRemoving) {
            viewModel.releaseAllOfflineContent.execute()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The nav graph argument: the id of the playlist page.
         */
        const val ARG_ID = "id"
    }
}
