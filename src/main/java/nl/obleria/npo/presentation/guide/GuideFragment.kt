/*
 * Displays a broadcast guide for one selected day, loaded and refreshed through GuideViewModel.
 * Broadcast lists flow from the view model into a shared EpisodeAdapter2, and the first list
 * delivered while the view model is active scrolls to the broadcast airing now. Data state drives
 * the loader, empty text and API error dialog, while connectivity toggles the no-network view and
 * triggers a refresh on reconnect. A date picker, limited to one month back and two months ahead,
 * feeds the chosen day back to the view model.
 */
package nl.obleria.npo.presentation.guide

import app.episodes.EpisodeAdapter2
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import databinding.FragmentGuideBinding
import app.time.DateFormats
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import res.LayoutIds
import app.res.Strings
import res.Themes

class GuideFragment: GuideBaseFragment(LayoutIds.fragment_guide) {

    /**
     * guideAdapter belongs to the fragment, not its view, so the block given to viewBinding calls
     * detachAdapter to clear the RecyclerView's reference to it.
     */
    private val binding by viewBinding(FragmentGuideBinding::bind) {
        detachAdapter()
    }
    private val guideViewModel: GuideViewModel by viewModels()
    /**
     * Activity-scoped, so playback requested here goes to the same player other screens use.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val episodeViewModel: EpisodeViewModel by viewModels()

    /**
     * Created once per fragment instance and reattached whenever the view is rebuilt, so the list
     * survives view recreation.
     */
    private val guideAdapter by lazy {
        EpisodeAdapter2(onItemClicked = {
            val isFutureBroadcast = it.from?.isAfter(ZonedDateTime.now(DateFormats.zoneId())) == true
            if (isFutureBroadcast || it.audioUrl.isNullOrBlank()) {
                // A broadcast starting after now, or one with a null or blank audioUrl, opens the
                // info bottom sheet instead of the episode screen; for example, a 21:00 item
                // tapped at 20:00 lands here.
                episodeViewModel.loadItem(it)
                EpisodeInfoBottomSheet().show(
                    childFragmentManager,
                    tag
                )
            } else {
                findNavController().safeNavigate(GuideFragmentDirections.actionGuideToEpisode(it))
            }
            guideViewModel.trackEpisodeOpen(it)
        }, onPlayClicked = {
            playerViewModel.playItem(it, 0.0, autoPlay = true)
            guideViewModel.trackEpisodeShare(it)
        }, onPlayLiveClicked = {
            playerViewModel.playRadio()
            guideViewModel.trackEpisodeRemind(it)
        }, onPlayFromStartClicked = {
            playerViewModel.seekToProgramStart()
            guideViewModel.trackEpisodeAddToList(it)
        })
    }

    private fun setupObservers() {
        // Equal lists are skipped, and isActive makes the scroll to the current broadcast run
        // once, because applyPrograms clears it and later updates keep the user's scroll position.
        guideViewModel.broadcasts.distinctUntilChanged().observe(viewLifecycleOwner) {
            guideAdapter.submitList(it)
            if (guideViewModel.isActive) {
                applyPrograms(it)
            }
        }
        guideViewModel.dataState.observe(viewLifecycleOwner) {
            // The loader stays hidden while the no-network view is shown
            binding.loader.isVisible = it == DataState.LOADING && !binding.noNetworkView.root.isVisible
            binding.noItemsFoundText.isVisible = it == DataState.EMPTY
            // Errors while offline show no dialog, since the no-network view already covers that
            // case.
            if (it == DataState.ERROR && guideViewModel.isOnline) {
                Util.showAPIError(requireContext()) { guideViewModel.refresh() }
            }
        }
        guideViewModel.dateLabel.observe(viewLifecycleOwner) {
            binding.date.text = it
            binding.date.contentDescription = getString(Strings.guide_date_description, it)
        }
        // Mapping to a boolean and dropping repeats means refresh fires on the change to
        // connected, plus once for the first value if it is connected, not on every CONNECTED
        // emission.
        guideViewModel.connectivity.map { it == ConnectivityState.CONNECTED }.distinctUntilChanged().observe(viewLifecycleOwner) { hasInternet ->
            if (hasInternet) {
                guideViewModel.refresh()
            }
        }
        binding.date.setOnClickListener { launchDateRangePicker() }
    }

    private fun setupTracking() {
        pageTracker.track {
            guideViewModel.onPageLoaded()
        }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.title.setText(Strings.guide_title)
        bindToolbarToBottomNav(binding.toolbarLayout.toolbar)
        setupToolbarAndBackground(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarBackground)
    }

    private fun detachAdapter() {
        binding.recyclerView.adapter = null
    }

    private fun launchDateRangePicker() {
        // MaterialDatePicker works in epoch milliseconds; toEpochSecond drops the sub-second part
        // before scaling.
        val nowEpoch = ZonedDateTime.now(DateFormats.zoneId()).toEpochSecond() * 1000
        val startEpoch = ZonedDateTime.now(DateFormats.zoneId()).minusMonths(1).toEpochSecond() * 1000
        val endEpoch = ZonedDateTime.now(DateFormats.zoneId()).plusMonths(2).toEpochSecond() * 1000

        // Start and end bound the months shown, while the validator disables days outside the same
        // window.
        val constraints = CalendarConstraints.Builder()
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(
                        DateValidatorPointForward.from(startEpoch),
                        DateValidatorPointBackward.before(endEpoch)
                    )
                )
            )
            .setStart(startEpoch)
            .setOpenAt(guideViewModel.dateMillis.value ?: nowEpoch)
            .setEnd(endEpoch)
            .build()

        val picker = MaterialDatePicker.Builder.datePicker()
                .setTheme(Themes.date_picker)
                .setCalendarConstraints(constraints)
                .setSelection(guideViewModel.dateMillis.value ?: nowEpoch)
                .build()
        // The positive-button value is the selected day in epoch milliseconds.
        picker.addOnPositiveButtonClickListener {
            guideViewModel.setSelectedDate(it)
            guideViewModel.trackDateSelected()
        }
        picker.show(requireActivity().supportFragmentManager, "date picker")
    }

    /**
     * For a current index of 5 the list scrolls to 4; indexes 0 and 1, or no match, scroll to the
     * top.
     */
    private fun applyPrograms(programs: List<Episode>?) {
        val index = programs.findCurrentBroadcastIndex() ?: 0
        // Keep the broadcast before the current one in view
        val position = if (index > 1) index - 1 else 0
        binding.recyclerView.scrollToPosition(position)
        guideViewModel.setActive(false)
    }

    /**
     * Returns null when the list is null or no broadcast spans now; both comparisons are strict,
     * so a broadcast starting exactly now does not match.
     */
    private fun List<Episode>?.findCurrentBroadcastIndex(): Int? {
        val time = ZonedDateTime.now(DateFormats.zoneId())
        return this?.indexOfFirst { it.from?.isBefore(time) == true && it.until?.isAfter(time) == true }
            ?.takeIf { it != -1 }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            adapter = guideAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupNetworkListener() {
        val noNetworkView = binding.noNetworkView
        noNetworkView.bindRetry(binding.root) { guideViewModel.refresh() }
        guideViewModel.connectivity.observe(viewLifecycleOwner) { state ->
            binding.noNetworkView.root.visibility = when (state) {
                ConnectivityState.DISCONNECTED -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * The adapter is attached before the observers start, so the first submitted list has a
     * RecyclerView to fill and scroll.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupObservers()
        setupTracking()
        setupNetworkListener()
    }
}
