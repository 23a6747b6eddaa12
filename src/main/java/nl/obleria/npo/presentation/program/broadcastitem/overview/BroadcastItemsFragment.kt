/*
 * Lists paged broadcast items from BroadcastItemsViewModel, with a date filter, a programme filter
 * and a button that clears both. Of the adapter's callbacks, the first two open
 * EpisodeInfoBottomSheet and the second also tracks a menu click. The third tracks a tap and plays
 * the item through the activity-wide PlayerViewModel, and the queue and download callbacks go to
 * EpisodeViewModel. The adapter's load state drives the loader and the empty text. Connectivity
 * drives the no-network view, whose retry reloads with the current filters.
 */
package nl.obleria.npo.presentation.program.broadcastitem.overview

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.paging.LoadState
import androidx.paging.map
import com.google.android.material.datepicker.MaterialDatePicker
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.databinding.FragmentBroadcastItemsBinding
import nl.obleria.npo.presentation.episode.EpisodeAdapter
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.program.broadcastitem.overview.filter.BroadcastItemsProgramFilterFragment
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The latest broadcast items of this build's channel, 20 a page, narrowed by a date and a
 * programme (BroadcastItemsViewModel keeps both filters; the programme sheet shares it).
 */
class BroadcastItemsFragment : HiltBroadcastItemOverviewFragment(R.layout.fragment_broadcast_items) {

    /**
     * Takes the adapter off the list when the binding is released, so the list no longer
     * references the fragment's adapter.
     */
    private val binding by viewBinding(FragmentBroadcastItemsBinding::bind) { list.adapter = null }
    private val viewModel: BroadcastItemsViewModel by viewModels()
    private val episodeViewModel: EpisodeViewModel by viewModels()
    /**
     * Scoped to the activity, so the player state is shared with other screens rather than tied to
     * this fragment.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()

    private val itemsAdapter by lazy {
        EpisodeAdapter(
            { item -> showInfo(item) },
            { item ->
                viewModel.onEpisodeMoreClick(item)
                showInfo(item)
            },
            { item ->
                viewModel.onEpisodeClick(item)
                playerViewModel.playItem(item)
            },
            { item -> episodeViewModel.queueEpisode(item) },
            { item ->
                episodeViewModel.loadItem(item)
                // downloadOrDelete takes no item, so loadItem has to come first to set the one it
                // acts on.
                episodeViewModel.downloadOrDelete(requireContext())
            },
            { error -> (error as? DownloadError)?.let { showDownloadError(requireContext(), binding.root, it) } }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarLayout.title.setText(R.string.broadcast_items_title)
        bindToolbarToBottomNav(binding.toolbarLayout.toolbar)
        setupToolbarAndBackground(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarBackground)

        binding.list.adapter = itemsAdapter
        // Each PagingData from the view model replaces the previous one in the adapter. The map
        // casts each item to Episode for EpisodeAdapter.
        viewModel.getBroadcastItems().observe(viewLifecycleOwner) { page ->
            itemsAdapter.submitData(viewLifecycleOwner.lifecycle, page.map { it as Episode })
        }
        itemsAdapter.loadStateFlow.asLiveData().observe(viewLifecycleOwner) { states ->
            val refresh = states.refresh
            binding.loader.isVisible = refresh is LoadState.Loading
            // Shows only after a finished refresh with zero rows, so it stays hidden while loading
            // and after a failed refresh.
            binding.noItemsFoundText.isVisible = refresh is LoadState.NotLoading && itemsAdapter.itemCount == 0
        }

        viewModel.getDateLabelLiveData().observe(viewLifecycleOwner) { binding.dateFilter.text = it }
        // A null programme filter gives an empty label.
        viewModel.getProgramFilterFlow().asLiveData().map { it?.name.orEmpty() }.observe(viewLifecycleOwner) {
            binding.programFilter.text = it
        }
        binding.dateFilter.setOnClickListener { pickDate() }
        binding.programFilter.setOnClickListener {
            BroadcastItemsProgramFilterFragment().show(childFragmentManager, PROGRAM_FILTER_TAG)
        }
        binding.clearFilters.setOnClickListener {
            // Tracks the click, then clears the date with null and resets the programme to the
            // first entry of the programme list. Before that list is loaded, the programme filter
            // is left as it is.
            viewModel.onFilterClick()
            viewModel.updateSelectedDateFilter(null)
            viewModel.getProgramFilters().value?.firstOrNull()?.let(viewModel::updateSelectedProgramFilter)
        }

        binding.noNetworkView.bindRetry(binding.root) { viewModel.reloadWithCurrentFilters() }
        // The no-network view is visible exactly while disconnected.
        viewModel.getConnectivity().observe(viewLifecycleOwner) { connected -> binding.noNetworkView.root.isVisible = !connected }
        pageTracker.track { viewModel.trackPageLoaded() }
    }

    private fun showInfo(item: Episode) {
        // Loads the item first so EpisodeViewModel already holds it when the sheet opens.
        episodeViewModel.loadItem(item)
        EpisodeInfoBottomSheet().show(childFragmentManager, EpisodeInfoBottomSheet::class.java.simpleName)
    }

    private fun pickDate() {
        viewModel.onDateFilterClick()
        // The picker opens on the chosen date, or on today in UTC milliseconds. Its positive
        // button passes the selection, in UTC milliseconds, to updateSelectedDateFilter.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(viewModel.getDateFlow().value?.toInstant()?.toEpochMilli() ?: MaterialDatePicker.todayInUtcMilliseconds())
            .build()
        picker.addOnPositiveButtonClickListener { viewModel.updateSelectedDateFilter(it) }
        picker.show(childFragmentManager, DATE_PICKER_TAG)
    }

    private companion object {
        const val PROGRAM_FILTER_TAG = "program filter"
        const val DATE_PICKER_TAG = "date picker"
    }
}
