/*
 * Shows the user's downloaded items in a list and recomputes each item's playback state whenever
 * the downloads, the player's progress, its current item or its state change. A combined flow,
 * built once, feeds the adapter through a view-lifecycle observer. That observer switches between
 * the list and the no-downloads group. Clicks start playback through the activity-scoped player
 * view model or open a bottom sheet with more actions.
 */
package nl.obleria.npo.presentation.player.download.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.player.playableItemState
import app.res.LayoutIds2
import app.res.Strings
import kotlinx.coroutines.flow.combine
import nl.obleria.npo.presentation.databinding.FragmentDownloadListBinding
import nl.obleria.npo.presentation.extension.defaultNavOptions
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.player.download.detail.OfflineItemAdapter
import nl.obleria.npo.presentation.player.download.detail.OfflineItemBottomSheet
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding

class DownloadListFragment : DownloadListBaseFragment(LayoutIds2.fragment_download_list) {

    private val binding: FragmentDownloadListBinding by viewBinding(FragmentDownloadListBinding::bind) {
        list.adapter = null
    }
    private val viewModel: DownloadListViewModel by viewModels()
    /**
     * Scoped to the activity, so playback started here drives the same player instance the rest of
     * the activity observes.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()

    // Offline items combined with the player's state, each copied with its own playback state.
    private val downloadItems by lazy {
        // combine emits only after all four sources have emitted at least once, then re-emits
        // whenever any one of them changes.
        combine(
            viewModel.offlineItems.asFlow(),
            playerViewModel.progressLiveData.asFlow(),
            playerViewModel.currentItemLiveData.asFlow(),
            playerViewModel.playerStateFlowLiveData.asFlow()
        ) { downloadItems, playerProgress, currentItem, playerState ->
            downloadItems.map {
                // Each emission builds new item objects rather than mutating the entries held by
                // the view model.
                it.copy().apply {
                    // copy() leaves the download helper unset; the copy follows the same download.
                    offlineContentHelper = it.offlineContentHelper
                    // Stored progress is looked up per identifier and passed with the live player
                    // values to compute the item's state.
                    val currentProgress = viewModel.getItemProgress(identifier)
                    state = playableItemState(this, currentProgress, currentItem, playerProgress, playerState)
                }
            }
        }.asLiveData()
    }

    /**
     * Lazy, so one adapter is created per fragment instance and reused when the view is recreated.
     */
    private val downloadsAdapter by lazy {
        OfflineItemAdapter(
            onItemClicked = { item, _ ->
                // Play the downloaded item when clicked.
                playerViewModel.playItem(item)
                viewModel.trackItemClicked(item.title, item.subtitle, item.itemType)
            },
            onMoreClicked = { item ->
                OfflineItemBottomSheet.newInstance(item).show(childFragmentManager, tag)
            },
            onDownloadError = { error ->
                context?.let { showDownloadError(it, binding.root, error) }
            })
    }

    private fun setUpObservers() {
        downloadItems.observe(viewLifecycleOwner) { list ->
            downloadsAdapter.submitList(list)
            // A null list and an empty list are treated alike: the toolbar end button is hidden
            // and the no-downloads group is shown.
            val isListEmpty = list.isNullOrEmpty()
            binding.toolbarInclude.textButtonEnd.isVisible = !isListEmpty
            binding.noDownloadsGroup.isVisible = isListEmpty
            binding.list.isVisible = !isListEmpty
        }
    }

    private fun setupRecyclerView() {
        binding.list.apply {
            adapter = downloadsAdapter
            // With no animator, the frequent re-emissions driven by player progress update rows
            // without change animations.
            itemAnimator = null
        }
    }

    private fun setupEmptyState() {
        // Both stay hidden until the first combined value reaches the observer, which then sets
        // the list's visibility.
        binding.list.isVisible = false
        binding.emptyState.root.isVisible = false
        binding.toolbarInclude.textButtonEnd.setText(Strings.startDownload)
        binding.toolbarInclude.textButtonEnd.setOnClickListener {
            findNavController().safeNavigate(DownloadListDirections.downloadsToDetail(), defaultNavOptions())
        }
    }

    private fun setupTracking() {
        viewControllerRecreationState.register {
            viewModel.trackView()
        }
    }

    private fun setupToolbar() {
        binding.toolbarInclude.title.setText(Strings.downloads_title)

        bindToolbarToBottomNav(binding.toolbarInclude.toolbar)
        setupToolbarAndBackground(binding.toolbarInclude.toolbar, binding.toolbarInclude.toolbarBackground)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        // Runs before the observers, so the initial hidden state set here is replaced once data
        // arrives.
        setupEmptyState()
        setUpObservers()
        setupTracking()
    }
}
