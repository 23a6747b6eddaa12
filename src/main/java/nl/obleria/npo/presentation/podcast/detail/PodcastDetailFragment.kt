package nl.obleria.npo.presentation.podcast.detail

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.loadImageFromUrl
import app.extensions.shareLink
import app.player.playableItemState
import app.res.DrawableResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import extensions.removeHtml
import extensions.removeRedundantWhiteSpace
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.SortOption
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentPodcastDetailBinding
import nl.obleria.npo.presentation.episode.EpisodeAdapter
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding

/**
 * Page gives details about a podcast, opened by its url name or id, and lists its episodes in
 * the chosen sort order.
 */
class PodcastDetailFragment : PodcastDetailBaseFragment(R.layout.fragment_podcast_detail) {

    private val binding by viewBinding(FragmentPodcastDetailBinding::bind) { episodesRecyclerView.adapter = null }
    private val viewModel: PodcastDetailViewModel by viewModels()
    private val episodeViewModel: EpisodeViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val notificationPermissionsDelegate = NotificationPermissionsDelegate(this)

    private val podcastUrlName: String? get() = arguments?.getString(ARG_PODCAST_URL_NAME)
    private val podcastId: String? get() = arguments?.getString(ARG_ID)

    /**
     * Each page of episodes with the player's, the queue's and the downloads' state of every
     * episode. A change of player state, current item or queue maps the pages again.
     */
    private val episodes by lazy {
        combine(
            viewModel.episodes.asFlow(),
            playerViewModel.playerState.asFlow(),
            playerViewModel.currentItemLiveData.asFlow(),
            playerViewModel.queuedItems()
        ) { pagingData, playerState, playerItem, _ ->
            pagingData.map { item ->
                item.copy().apply {
                    isQueued = viewModel.isQueued(this)
                    downloadState = viewModel.getDownloadState(this)
                    state = playableItemState(
                        this,
                        viewModel.getProgress(identifier),
                        playerItem,
                        playerViewModel.progressLiveData.value,
                        playerState
                    )
                }
            }
        }
    }

    private val episodeAdapter by lazy {
        EpisodeAdapter(
            { episode ->
                viewModel.trackEpisodeCard(episode)
                showEpisodeInfo(episode)
            },
            { episode ->
                viewModel.trackEpisodeMenu(episode)
                showEpisodeInfo(episode)
            },
            { episode ->
                viewModel.trackEpisodePlayPause(episode, playerViewModel.isItemPlaying(episode))
                playerViewModel.playItem(episode)
            },
            { episode ->
                if (!episode.isQueued) {
                    viewModel.trackEpisodeAddToQueue(episode)
                }
                episodeViewModel.queueEpisode(episode)
            },
            { episode ->
                if (episode.downloadState.value == NotDownloaded) {
                    viewModel.trackEpisodeDownload(episode)
                }
                episodeViewModel.loadItem(episode)
                episodeViewModel.downloadOrDelete(requireContext())
            },
            { error ->
                (error as? DownloadError)?.let { showDownloadError(requireContext(), binding.root, it) }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupObservers()
        registerBackCallback()
        viewModel.loadPodcast(podcastUrlName, podcastId)
    }

    /**
     * Offline content is released before leaving. The callback disables itself first, or the
     * re-dispatched back would come straight back here.
     */
    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    viewModel.releaseOfflineContent()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    private fun initViews() = with(binding) {
        bindToolbarToBottomNav(toolbar)

        episodesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        episodesRecyclerView.adapter = episodeAdapter

        favoriteButton.setOnClickListener {
            viewModel.toggleFavorite()
            notificationPermissionsDelegate.requestNotificationPermission(viewModel.buildPageContext())
        }
        shareButton.setOnClickListener {
            val podcast = viewModel.podcast.value ?: return@setOnClickListener
            shareLink(podcast.name.orEmpty(), link = podcast.url)
            viewModel.trackShare()
        }
        descriptionTextView.setOnClickListener {
            // A tap expands the description once, which counts as "read more".
            if (descriptionTextView.maxLines != Int.MAX_VALUE) {
                descriptionTextView.maxLines = Int.MAX_VALUE
                viewModel.trackReadMore()
            }
        }
        sortButton.setText(sortTitle(viewModel.sortOption))
        sortButton.setOnClickListener { showSortOptions() }
    }

    private fun setupObservers() {
        viewModel.podcast.observe(viewLifecycleOwner) { podcast ->
            with(binding) {
                toolbar.title = podcast.name
                titleTextView.text = podcast.name
                subtitleTextView.text = viewModel.getBroadcastersText()
                subtitleTextView.isVisible = subtitleTextView.text.isNotEmpty()
                descriptionTextView.text = podcast.description?.removeHtml()?.removeRedundantWhiteSpace()
                descriptionTextView.isVisible = !podcast.description.isNullOrBlank()
                podcastImage.loadImageFromUrl(podcast.thumbURL ?: podcast.imageURL)
            }
            pageTracker.track { viewModel.trackPageLoadEvent() }
        }

        viewModel.isFavorite.observe(viewLifecycleOwner) { isFavorite ->
            binding.favoriteButton.isChecked = isFavorite
            binding.favoriteButton.setIconResource(
                if (isFavorite) DrawableResources.icFavoriteFilled else DrawableResources.icFavorite
            )
        }

        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            binding.loadingIndicator.isVisible = state == DataState.LOADING
            binding.messageTextView.isVisible = state == DataState.EMPTY
            if (state == DataState.EMPTY) binding.messageTextView.setText(R.string.podcast_detail_not_found)
            if (state == DataState.ERROR && viewModel.connectivity.value != ConnectivityState.DISCONNECTED) {
                Util.showAPIError(requireContext()) { viewModel.retry(podcastUrlName, podcastId) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            episodes.collectLatest { episodeAdapter.submitData(it) }
        }

        // Only a change of the first page's load state or of the end of the list is handled, so
        // one failure shows one dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            episodeAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh to it.append.endOfPaginationReached }.collect { states ->
                val refresh = states.refresh
                binding.loadingIndicator.isVisible =
                    refresh is LoadState.Loading || viewModel.dataState.value == DataState.LOADING
                // Before the podcast is known nothing is loaded and the end is not reached yet.
                val noEpisodes = refresh is LoadState.NotLoading && states.append.endOfPaginationReached &&
                        episodeAdapter.itemCount == 0
                binding.messageTextView.isVisible = noEpisodes
                if (noEpisodes) binding.messageTextView.setText(R.string.podcast_detail_episodes_empty)
                // The error dialog appears only while online; offline the load simply fails.
                if (refresh is LoadState.Error && viewModel.connectivity.value != ConnectivityState.DISCONNECTED) {
                    Util.showAPIError(requireContext()) { episodeAdapter.retry() }
                }
            }
        }
    }

    private fun showEpisodeInfo(episode: Episode) {
        // Must precede show, since the sheet reads the episode from this fragment's view model.
        episodeViewModel.loadItem(episode)
        val sheet = EpisodeInfoBottomSheet()
        sheet.show(childFragmentManager, sheet.tag)
    }

    private fun showSortOptions() {
        val options = viewModel.sortOptions
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.podcast_detail_sort)
            .setSingleChoiceItems(
                options.map { getString(sortTitle(it)) }.toTypedArray(),
                viewModel.getSelectedSortIndex()
            ) { dialog, which ->
                val sort = options[which]
                viewModel.sortEpisodes(sort)
                binding.sortButton.setText(sortTitle(sort))
                binding.episodesRecyclerView.scrollToPosition(0)
                dialog.dismiss()
            }
            .show()
    }

    private fun sortTitle(sort: SortOption): Int = when (sort) {
        SortOption.Oldest, SortOption.Serial -> R.string.podcast_detail_sort_oldest
        else -> R.string.podcast_detail_sort_newest
    }

    private companion object {
        // The argument names of the podcastDetailFragment destination (NavGraphDirections.actionToPodcast).
        const val ARG_PODCAST_URL_NAME = "podcastUrlName"
        const val ARG_ID = "id"
    }
}
