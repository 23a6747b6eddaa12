/*
 * Shows a chart screen: a list of chart items, a header with position and search tabs, filter
 * chips and a "now live" button, all driven by ChartViewModel and the activity-scoped banner and
 * player view models. Data flows in through LiveData observers registered on the view lifecycle:
 * the event banner supplies the id passed to fetchChartItems, the resulting list goes to
 * ChartAdapter, and loading, search and segment state toggle views. User input flows back out as
 * view model calls for searching, filtering, segment selection and subscribing. The popup menu
 * depends on the binding, so it is built in onViewCreated after setupTabs and before
 * setupPositionPopup, whose observer fills it.
 */
package nl.obleria.npo.presentation.chart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.ChipGroup
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.skydoves.balloon.BalloonAlign
import app.extensions.canScheduleExactAlarms
import common.withIcon
import app.time.DateFormats
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import chartitems.Segment as ChartSegment
import nl.obleria.npo.domain.model.BaseChartItem
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.EventBanner
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.chart.radiotrack.ChartRadioTrackBottomSheet
import nl.obleria.npo.presentation.databinding.FragmentChartBinding
import nl.obleria.npo.presentation.eventbanner.EventBannerViewModel
import nl.obleria.npo.presentation.extension.bindToLifecycle
import nl.obleria.npo.presentation.extension.textInputAsFlow
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import app.player.showBalloonWithId
import dagger.hilt.android.AndroidEntryPoint
import nl.obleria.npo.presentation.base.LayoutBindingFragment
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/**
 * Hilt entry point; the fragment extends the generated Hilt_ChartFragment, which in turn extends
 * LayoutBindingFragment with the chart layout.
 */
@AndroidEntryPoint(LayoutBindingFragment::class)
class ChartFragment : Hilt_ChartFragment(R.layout.fragment_chart) {

    /**
     * Scoped to this fragment, while the banner and player view models below are shared with the
     * hosting activity.
     */
    private val chartViewModel: ChartViewModel by viewModels()
    private val eventBannerViewModel: EventBannerViewModel by activityViewModels()
    private val playerViewModel by activityViewModels<PlayerViewModel>()

    /**
     * The trailing block is handed to viewBinding and calls clearAdapter, which detaches
     * chartAdapter from the list; the adapter itself is a field and outlives any one view.
     */
    private val binding by viewBinding(FragmentChartBinding::bind) {
        clearAdapter()
    }

    private val notificationPermissionsDelegate =
        NotificationPermissionsDelegate(this)

    /**
     * Created once per fragment instance and reattached to each new view in setupRecyclerView;
     * item taps open details and the bell toggles subscription.
     */
    private val chartAdapter = ChartAdapter(
        ::showChartItemDetail,
        ::toggleItemSubscription,
    )

    // Built again for each view, so it is anchored on that view's positions button.
    private lateinit var popupMenu: PopupMenu

    /**
     * Reads binding, so it can only run once the view exists; menu item ids are indices into the
     * segments list, assigned in setupPositionPopup.
     */
    private fun createPopupMenu() =
        PopupMenu(
            ContextThemeWrapper(requireContext(), R.style.PopupMenuStyle),
            binding.chartHeader.positionsButton,
            Gravity.END,
        ).apply {
            // itemId is the index the menu item was added with, so menu item 2 selects
            // segments[2].
            setOnMenuItemClickListener { item ->
                chartViewModel.selectSegment(
                    chartViewModel
                        .segments[item.itemId],
                )
                // Returning true reports the click as handled.
                true
            }
        }

    /**
     * Order matters: setupTabs registers its tab listener before the segments observer in
     * setupPositionPopup adds tabs, and popupMenu must be assigned before that observer touches
     * it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the banner load; the banner observer in setupObservers then triggers
        // fetchChartItems with the headline id.
        eventBannerViewModel.load()

        setupToolbar()

        setupRecyclerView()
        setupObservers()
        setupSearchbar()
        setupFilter()
        setupLoadingSpinner()
        setupTabs()
        popupMenu = createPopupMenu()
        setupPositionPopup()

        setupTracking()
    }

    /**
     * An offset of 0 puts the item at the top edge; if the list does not use a
     * LinearLayoutManager, nothing happens.
     */
    private fun scrollToPosition(position: Int) {
        (binding.chartList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Filter chips and divider show when the caller reports future items or when the state is
     * NO_FILTERED_ITEMS, so the chips stay reachable to undo a filter that left nothing; e.g.
     * false with FOUND_ITEMS hides both.
     */
    private fun setVisibilityNotificationElements(shouldShowNotificationHeaderElements: Boolean) {
        with(chartViewModel.getLoadingAndSearchStateLiveData()) {
            observe(
                viewLifecycleOwner,
                Observer<ChartViewModel.LoadingAndSearchState> {
                    val shouldShowNotificationElements = shouldShowNotificationHeaderElements ||
                            it == ChartViewModel.LoadingAndSearchState.NO_FILTERED_ITEMS
                    binding.chartFilterContainer.isVisible =
                        shouldShowNotificationElements
                    binding.chartDivider.isVisible =
                        shouldShowNotificationElements
                },
            )
        }
    }

    private fun setupRecyclerView() {
        with(binding.chartList) {
            adapter = chartAdapter
        }
    }

    /**
     * Keeps the chips in step with the view model: a searching state checks the subscribed chip,
     * otherwise the all chip.
     */
    private fun setupFilter() {
        with(chartViewModel.getSearchingLiveData()) {
            observe(
                viewLifecycleOwner,
                Observer<Boolean> { isSearching ->
                    if (isSearching) {
                        binding.chartFilterSubscribedChip.isChecked = true
                    } else {
                        binding.chartFilterAllChip.isChecked = true
                    }
                },
            )
        }
        // User chip changes flow back through onFilterChipCheckedChanged into setSearching.
        binding.chartFilterChipGroup.setOnCheckedStateChangeListener { group, checkedIds ->
            onFilterChipCheckedChanged(group, checkedIds)
        }
    }

    /**
     * Handles every checked id; ids other than the two known chips are ignored. The subscribed
     * chip maps to isSearching = true, the all chip to false, each with its own tracking call.
     */
    private fun onFilterChipCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        checkedIds.forEach {
            when (it) {
                binding.chartFilterAllChip.id -> {
                    chartViewModel.setSearching(isSearching = false)
                    chartViewModel.trackChartTitleClick()
                }

                binding.chartFilterSubscribedChip.id -> {
                    chartViewModel.setSearching(isSearching = true)
                    chartViewModel.trackChartDetailClick()
                }
            }
        }
    }

    /**
     * Maps one LoadingAndSearchState to all state views. For example, SEARCHING keeps the header
     * visible, hides the list and shows the search spinner and text; NO_FILTERED_ITEMS keeps the
     * header, hides the list and shows the filter no-results container.
     */
    private fun setupLoadingSpinner() {
        with(chartViewModel.getLoadingAndSearchStateLiveData()) {
            observe(
                viewLifecycleOwner,
                Observer<ChartViewModel.LoadingAndSearchState> { isLoading ->
                    binding.centralLoadingSpinner.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.INITIAL_LOADING
                    binding.chartList.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.FOUND_ITEMS
                    binding.noSearchResults.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.NO_ITEMS
                    binding.chartHeader.root.isVisible =
                        isLoading != ChartViewModel.LoadingAndSearchState.INITIAL_LOADING &&
                                isLoading != ChartViewModel.LoadingAndSearchState.ERROR
                    binding.searchingLoadingSpinner.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.SEARCHING
                    binding.searchingText.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.SEARCHING
                    binding.errorText.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.ERROR
                    binding.errorImage.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.ERROR
                    binding.chartFilterNoResultsContainer.isVisible =
                        isLoading == ChartViewModel.LoadingAndSearchState.NO_FILTERED_ITEMS
                },
            )
        }
    }

    /**
     * Forwards each played track, including null, to the chart view model.
     */
    private fun setupObservers() {
        with(playerViewModel.playedTrackLiveData) {
            observe(
                viewLifecycleOwner,
                Observer<PlayedTrack?> { playedTrack ->
                    chartViewModel.setCurrentTrack(playedTrack)
                },
            )
        }
        // A null banner is skipped entirely; otherwise the title is shown, and items are fetched
        // only when both headline and its id are present.
        with(eventBannerViewModel.eventBanner()) {
            observe(
                viewLifecycleOwner,
                Observer<EventBanner?> { eventBanner ->
                    eventBanner ?: return@Observer

                    binding.toolbarLayout.title.text = eventBanner.title

                    eventBanner.headline?.let {
                        it.id?.let {
                            chartViewModel.fetchChartItems(it)
                        }
                    }
                },
            )
        }

        // Each emitted list refreshes the adapter, the now-live button, the notification elements
        // and the tooltip.
        with(chartViewModel.chartItemsWithHeadersLiveData) {
            observe(
                viewLifecycleOwner,
                Observer<List<BaseChartItem>> { chartItems ->
                    chartAdapter.submitList(chartItems) {
                        lifecycleScope.launch {
                            // Suspends until the fragment is at least RESUMED before scrolling, so
                            // no scroll happens while the screen is in the background.
                            withStateAtLeast(Lifecycle.State.RESUMED) {
                                val selectedPosition =
                                    if (chartViewModel.setReady) {
                                        chartViewModel.indexOfLive()
                                    } else {
                                        null
                                    }
                                if (selectedPosition != null) {
                                    binding.chartList.smoothScrollToPosition(selectedPosition)

                                    // The live item's position takes priority over the scroll
                                    // back to the top after a search.
                                    chartViewModel.setReady = false
                                } else if (chartViewModel.searchActive) {
                                    // With no live target, a finished search scrolls back to the
                                    // top once and clears searchActive.
                                    binding.chartList.smoothScrollToPosition(0)

                                    chartViewModel.searchActive = false
                                }
                            }
                        }
                    }
                    // isLive marks a live item, chartIsLive marks a live chart; the button is
                    // visible when any item has chartIsLive but enabled and in the primary colour
                    // only when both hold, e.g. a live chart with no live item shows a disabled,
                    // inactive-coloured button.
                    val isLiveChartAvailable =
                        chartItems.any { it is ChartItem && it.isLive }

                    val isChartLive = chartItems.any { it is ChartItem && it.chartIsLive }

                    val bgColor =
                        if (isLiveChartAvailable && isChartLive) {
                            MaterialColors.getColor(requireView(), androidx.appcompat.R.attr.colorPrimary)
                        } else {
                            ContextCompat.getColor(requireContext(), R.color.now_live_button_inactive)
                        }

                    binding.chartHeader.nowLiveButton.isEnabled = isLiveChartAvailable && isChartLive
                    binding.chartHeader.nowLiveButton.isVisible = isChartLive
                    binding.chartHeader.nowLiveButton.setBackgroundColor(bgColor)

                    // Broadcast times are compared against now in the app's zone from DateFormats;
                    // items with a null broadcastTime never count as future.
                    val now = ZonedDateTime.now(DateFormats.zoneId())

                    val hasFutureItem =
                        chartItems.any {
                            it is ChartItem && it.broadcastTime?.isAfter(now) == true
                        }

                    setVisibilityNotificationElements(hasFutureItem)

                    // The notification tooltip is requested on every list that still contains a
                    // future item.
                    if (hasFutureItem) {
                        showTooltip()
                    }
                },
            )
        }

        // A null segment is skipped; otherwise header text and its accessibility label are updated
        // and the list jumps to that position's row if indexOfPosition finds one.
        with(chartViewModel.getSelectedSegmentLiveData()) {
            observe(
                viewLifecycleOwner,
                Observer<ChartSegment?> { selectedSegment ->
                    selectedSegment ?: return@Observer
                    binding.chartHeader.selectedPositionText.text = selectedSegment.title
                    binding.chartHeader.selectedPositionText.contentDescription =
                        getString(
                            R.string.chart_position_content_description,
                            selectedSegment.title,
                        )
                    val index =
                        chartViewModel.indexOfPosition(selectedSegment.id)

                    if (index != null) {
                        scrollToPosition(index)
                    }
                },
            )
        }
        binding.chartList.bindToLifecycle(viewLifecycleOwner)
    }

    /**
     * Rebuilds the popup menu and tabs each time the segment list changes: every segment becomes a
     * menu item whose id and order equal its index.
     */
    private fun setupPositionPopup() {
        with(chartViewModel.getSegmentsLiveData()) {
            observe(
                viewLifecycleOwner,
                Observer<List<ChartSegment>> { positions ->
                    popupMenu.menu.clear()
                    positions.forEachIndexed { index, segment ->
                        popupMenu.menu.add(
                            0,
                            index,
                            index,
                            segment.title,
                        )
                    }

                    // Tab ids are 1 for positions and 2 for search; setupTabs relies on id 1
                    // meaning positions mode.
                    val typeTabLayout =
                        binding.chartHeader.typeTabLayout

                    with(typeTabLayout) {
                        removeAllTabs()

                        val positionsTab =
                            newTab().setId(1).setText(
                                requireContext().getText(
                                    R.string.chart_tab_positions,
                                ),
                            )

                        val searchTab =
                            newTab().setId(2).setText(
                                requireContext().getText(
                                    R.string.chart_tab_search,
                                ),
                            )

                        // With zero or one segment only the search tab is added and selected; with
                        // two or more the positions tab is selected first and search follows
                        // unselected.
                        when {
                            positions.size < 2 -> addTab(searchTab, 0, true)
                            else -> {
                                addTab(positionsTab, 0, true)
                                addTab(searchTab, 1, false)
                            }
                        }
                    }

                    // The click listener is reset on each emission; the popupMenu it shows is the
                    // one built for the current view.
                    binding.chartHeader.positionsButton
                        .setOnClickListener {
                            popupMenu.show()
                        }
                    binding.chartHeader.positionsButton
                        .setContentDescription(
                            getString(R.string.chart_position_content_description, positions.firstOrNull()),
                        )
                },
            )
        }
    }

    /**
     * Each text change is sent to search; non-blank input waits 500 ms of quiet, blank input
     * passes at once so clearing the field resets results without delay.
     */
    private fun setupSearchbar() {
        with(binding.chartHeader.chartItemSearchText) {
            // Collected in the view lifecycle scope, so the flow stops when the view is destroyed.
            textInputAsFlow()
                .debounce {
                    // debounce only for non-blank input
                    if (!it.isNullOrBlank()) {
                        TimeUnit.MILLISECONDS.toMillis(500)
                    } else {
                        0
                    }
                }
                .onEach { chartViewModel.search(it.toString()) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // The clear icon is shown only for a non-null, non-empty search term.
        with(chartViewModel.getSearchTermLiveData()) {
            observe(
                viewLifecycleOwner,
                Observer<String?> { searchTerm ->
                    binding.chartHeader.clearSearchQueryIcon.isVisible = searchTerm.isNullOrEmpty().not()
                },
            )
        }
        // Resets both the view model term and the visible text field.
        binding.chartHeader.clearSearchQueryIcon.setOnClickListener {
            chartViewModel.search("")
            binding.chartHeader.chartItemSearchText.setText("")
        }
    }

    /**
     * Both selected and unselected events recompute the mode from the tab's id; TabLayout
     * dispatches unselected for the old tab before selected for the new one, so the mode ends up
     * matching the newly selected tab.
     */
    private fun setupTabs() {
        with(binding.chartHeader.typeTabLayout) {
            addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        setPositionsMode(tab.id == 1)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        setPositionsMode(tab.id == 1)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }
                },
            )
        }
    }

    /**
     * Shows the notification tooltip anchored to the root view, aligned below it, with duration
     * -1L and the tooltip_offset dimension; the id string is passed through to showBalloonWithId.
     */
    private fun showTooltip() {
        val context: Context = binding.root.context

        context.showBalloonWithId(
            "tooltip_chart_item_notification",
            context.getString(R.string.tooltip_chart_item_notification),
            binding.root,
            duration = -1L,
            alignment = BalloonAlign.BOTTOM,
            dimenRes = R.dimen.tooltip_offset,
        )
    }

    /**
     * The banner title is read when the tracker runs; if no banner has arrived yet an empty string
     * is sent.
     */
    private fun setupTracking() {
        pageTracker.track {
            chartViewModel.trackChartPageLoad(
                eventBannerViewModel.eventBanner().value?.title.orEmpty(),
            )
        }
    }

    /**
     * Besides the toolbar, wires the now-live button, which scrolls to the live item only when
     * indexOfLive returns an index.
     */
    private fun setupToolbar() {
        setupToolbar(binding.toolbarLayout.toolbar)

        setupToolbarBackground(
            binding.toolbarLayout.toolbar,
            binding.toolbarLayout.toolbarBackground,
        )

        binding.chartHeader.nowLiveButton.setOnClickListener {
            chartViewModel.indexOfLive()?.let {
                binding.chartList.smoothScrollToPosition(it)
            }
        }
    }

    /**
     * Items without a radio track open nothing and send no tracking event.
     */
    private fun showChartItemDetail(chartItem: ChartItem) {
        val radioTrack = chartItem.radioTrack ?: return

        ChartRadioTrackBottomSheet
            .newInstance(radioTrack, chartItem.chartTitle.orEmpty())
            .show(childFragmentManager, tag)

        with(chartViewModel) {
            // Tracking prefers the radio track's artist and name and falls back to the chart
            // item's own artist and title.
            trackChartAction(
                category = radioTrack.artist
                    ?: chartItem.artist,
                subCategory = radioTrack.name
                    ?: chartItem.title,
                name = chartItem.chartTitle,
            )
        }
    }

    /**
     * Positions mode shows the positions container, hides search and clears both the search term
     * and field; search mode only swaps visibility.
     */
    private fun setPositionsMode(positions: Boolean) {
        with(binding.chartHeader) {
            positionsContainer.isVisible = positions
            searchContainer.isVisible = positions.not()

            if (positions) {
                chartViewModel.search("")
                chartItemSearchText.setText("")

                // The !! requires either a selected segment or a non-empty segments list;
                // otherwise it throws. The positions tab is only added when the segments observer
                // saw at least two segments.
                selectedPositionText.text =
                    (
                        chartViewModel
                            .getSelectedSegmentLiveData()
                            .value
                            ?: chartViewModel
                                .segments
                                .firstOrNull()
                        )!!.title
            }
        }
    }

    /**
     * Subscribes first, then shows the confirmation snackbar only while the fragment still has a
     * context.
     */
    private fun subscribeToItem(chartItem: ChartItem) {
        chartViewModel.subscribe(item = chartItem)

        context?.let {
            Snackbar.make(
                binding.root,
                getString(R.string.chart_item_subscribed),
                resources.getInteger(R.integer.snackbar_duration),
            ).withIcon(it, R.drawable.ic_snackbar_notification).show()
        }
    }

    /**
     * The tracking call sits outside the checkSubscribed callback, so it runs for every toggle
     * whichever branch is taken.
     */
    private fun toggleItemSubscription(selectedItem: ChartItem) {
        chartViewModel.checkSubscribed(item = selectedItem) { isSubscribed ->
            if (isSubscribed) {
                chartViewModel.unsubscribe(selectedItem)
            } else {
                checkPermissionsAndSubscribeToItem(selectedItem)
            }
        }
        with(chartViewModel) {
            trackChartView(
                category = selectedItem.artist,
                subCategory = selectedItem.title,
                name = selectedItem.chartTitle,
            )
        }
    }

    /**
     * Checks run in order: missing exact-alarm permission on Android 11+ opens a dialog, then
     * missing notification permission triggers a request, and only with both does it subscribe
     * directly.
     */
    private fun checkPermissionsAndSubscribeToItem(selectedItem: ChartItem) {
        when {
            Util.isAtLeastAndroid11() && !canScheduleExactAlarms() -> {
                // The dialog's positive button opens the exact-alarm settings screen for this
                // package; this branch never subscribes, so the user must tap the item again
                // afterwards.
                Util.createDialog(
                    requireContext(),
                    R.string.exact_alarm_permission_title,
                    R.string.exact_alarm_permission_message,
                    positiveButton = R.string.exact_alarm_permission_settings,
                    negativeButton = R.string.exact_alarm_permission_cancel,
                    positive = {
                        val intent =
                            Intent(
                                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                Uri.parse("package:${requireContext().packageName}"),
                            )
                        startActivity(intent)
                    },
                ).show()
            }

            notificationPermissionsDelegate.hasNotificationPermission().not() -> {
                // Subscribes only if the user grants the permission; a denial leaves the item
                // unsubscribed with no message.
                notificationPermissionsDelegate.requestNotificationPermission { isGranted ->
                    if (isGranted) {
                        subscribeToItem(selectedItem)
                    }
                }
            }

            else -> {
                subscribeToItem(selectedItem)
            }
        }
    }

    /**
     * Lets the RecyclerView drop its reference to chartAdapter.
     */
    private fun clearAdapter() {
        binding.chartList.adapter = null
    }
}
