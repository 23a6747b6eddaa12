/*
 * Observes the view model's paged tracks, date label and connectivity, and drives a list screen
 * from them. A load-state listener toggles the spinner and the empty text. The date picker and
 * pull-to-refresh both ask the view model for a new load, and the listener is removed again when
 * the view is destroyed.
 */
package nl.obleria.npo.presentation.playedtrack.overview

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.LoadStateFooterAdapter
import app.player.hasError
import app.res.LayoutIds2
import app.ui.binding.ListScreenBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.presentation.base.BaseFragment
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.util.viewBinding

/**
 * The tracks played on the channel on one day (today first), newest first and paged; the header
 * button picks another day.
 */
@AndroidEntryPoint(BaseFragment::class)
class PlayedTrackOverviewFragment : Hilt_PlayedTrackOverviewFragment(LayoutIds2.K) {
    private val binding by viewBinding(ListScreenBinding::bind) { recyclerView.adapter = null }
    private val viewModel: PlayedTrackOverviewViewModel by viewModels()
    /**
     * Lazy and held by the fragment, so the same adapter and its loaded pages outlive a recreated
     * view.
     */
    private val tracksAdapter by lazy { PlayedTrackAdapter() }
    /**
     * Kept so that onDestroyView can remove the exact lambda it added; a new one is added each
     * time the view is created.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.headerLayout) {
            title.setText(R.string.played_tracks_title)
            setActionBar(toolbar)
            applyToolbarStyle(toolbar, toolbarBackground)
            actionButton.isVisible = true
            actionButton.setOnClickListener { pickDate() }
            viewModel.epochAsDateString.observe(viewLifecycleOwner) { actionButton.text = it }
        }
        binding.titleText.setText(R.string.played_tracks_none)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = tracksAdapter.withLoadStateFooter(LoadStateFooterAdapter())
        // submitData is bound to the view lifecycle, so the collection stops when the view is
        // destroyed.
        viewModel.playedTracks.observe(viewLifecycleOwner) { tracksAdapter.submitData(viewLifecycleOwner.lifecycle, it) }
        // The empty text shows only after a refresh has finished without error and left no rows;
        // while loading, the spinner shows instead.
        val listener: (CombinedLoadStates) -> Unit = { states ->
            val isLoading = states.refresh is LoadState.Loading
            binding.progressIndicator.isVisible = isLoading
            binding.titleText.isVisible = !isLoading && !hasError(states) && tracksAdapter.itemCount == 0
        }
        loadStateListener = listener
        tracksAdapter.addLoadStateListener(listener)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.retrievePlayedTracks()
            // The swipe spinner is hidden at once; progress is shown by progressIndicator through
            // the load-state listener.
            binding.refreshLayout.isRefreshing = false
        }
        binding.stateLayout.bindRetry(binding.root) { viewModel.retrievePlayedTracks() }
        viewModel.connectivityLiveData.observe(viewLifecycleOwner) {
            // The offline state layout shows for every state other than CONNECTED.
            binding.stateLayout.root.isGone = it == ConnectivityState.CONNECTED
        }
        screenTracker().track { viewModel.trackPageLoad() }
    }

    override fun onDestroyView() {
        loadStateListener?.let { tracksAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    /**
     * A day up to today; the list then shows that day's tracks.
     */
    private fun pickDate() {
        viewModel.trackFilterClick()
        // The picker opens on the view model's current day and allows only days up to today. A
        // confirmed choice goes to updateNowMillis as MaterialDatePicker's UTC epoch milliseconds.
        MaterialDatePicker.Builder.datePicker()
            .setSelection(viewModel.nowMillis.value)
            .setCalendarConstraints(CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build())
            .build()
            .apply { addOnPositiveButtonClickListener { viewModel.updateNowMillis(it) } }
            .show(childFragmentManager, DATE_PICKER)
    }

    private companion object {
        const val DATE_PICKER = "datePicker"
    }
}
