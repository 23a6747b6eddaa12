/*
 * Builds the "more" menu: a list made from a flag-selected static list, plus an optional event
 * banner entry and an optional update entry, shown through MoreAdapter in a RecyclerView. The
 * static list is computed once. It is then combined with banner LiveData and an update-state flow
 * from two activity-scoped view models, and the merged list is observed for the lifetime of the
 * view. Each new list is submitted to the adapter, after which the list scrolls to the top once
 * the fragment is resumed. Taps go through navigateToItem, which turns each item type into a
 * navigation action, an external URL or the update flow.
 */
package nl.obleria.npo.presentation.more

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.findNavController
import app.analytics.Page
import app.extensions.openUrl
import app.menu.MoreItemFactory
import app.tracking.TrackPageLoadUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.EventBanner
import nl.obleria.npo.domain.model.MoreItem
import nl.obleria.npo.domain.model.MoreType
import nl.obleria.npo.domain.model.UpdateState
import app.res.FeatureFlags
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.base.LayoutBindingFragment
import nl.obleria.npo.presentation.databinding.FragmentMoreBinding
import nl.obleria.npo.presentation.eventbanner.EventBannerViewModel
import nl.obleria.npo.presentation.extension.navigate
import nl.obleria.npo.presentation.update.UpdateViewModel
import nl.obleria.npo.presentation.util.viewBinding

@AndroidEntryPoint(LayoutBindingFragment::class)
class MoreFragment : Hilt_MoreFragment(R.layout.fragment_more) {

    // region Properties
    private val binding: FragmentMoreBinding by viewBinding(FragmentMoreBinding::bind) { clearAdapter() }
    /**
     * Scoped to the activity through activityViewModels, so the banner and update state are shared
     * with the host activity and survive this fragment's view being recreated.
     */
    private val eventBannerViewModel: EventBannerViewModel by activityViewModels()
    private val updateViewModel: UpdateViewModel by activityViewModels()
    /**
     * Field-injected, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var trackPageLoad: TrackPageLoadUseCase

    val items by lazy {
        // Lazy, so the combination is built on first access from setupObservers. combine produces
        // nothing until each of the three sources has emitted at least once, then rebuilds the
        // whole list whenever any source emits. asLiveData runs the collection only while the
        // LiveData has an active observer.
        combine(
            MutableLiveData(moreItems).asFlow(),
            eventBannerViewModel.eventBanner.asFlow(),
            updateViewModel.updateState,
        ) { moreItemList: List<MoreItem>, banner: EventBanner?, updateState: UpdateState? ->
            buildList {
                // The banner entry, when present, is always placed first, ahead of the static
                // items.
                if (banner != null) {
                    // The type is CHART only when the headline typename equals
                    // "cms_app_headline_chart"; a null headline or any other typename gives EVENT.
                    // The two types are routed differently in navigateToItem: to the chart
                    // destination or to the banner URL.
                    add(
                        MoreItem(
                            null,
                            if (banner.headline?.typename == "cms_app_headline_chart") MoreType.CHART else MoreType.EVENT,
                            null,
                            banner.imageBackground,
                            banner.imageIcon,
                            banner.title,
                        ),
                    )
                }

                addAll(moreItemList)

                // Only these two states add the trailing update entry; any other state or null
                // adds nothing. Example: a banner, the 9-item short menu and SHOW_UPDATE give 11
                // entries, with the banner at index 0 and the update entry at index 10.
                if (updateState == UpdateState.SHOW_UPDATE || updateState == UpdateState.SHOW_IMPORTANT_UPDATE) {
                    add(MoreItem(type = MoreType.UPDATE))
                }
            }
        }.asLiveData()
    }

    /**
     * Created once per fragment instance and kept across view recreations; clearAdapter drops the
     * RecyclerView's reference to it.
     */
    private val moreAdapter by lazy {
        MoreAdapter { navigateToItem(it) }
    }

    /**
     * The branches are tested top to bottom and the first flag returning true decides, so when
     * several flags are on, the earlier branch wins. The result is computed once per fragment
     * instance, so a later change to a flag is not reflected in this instance.
     */
    private val moreItems by lazy {
        val items = when {
            FeatureFlags.isWideMenu() -> {
                listOf(
                    MoreItemFactory.leadingItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.extraItem(),
                    MoreItemFactory.regularItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.alternativeItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            FeatureFlags.isCompactMenu() -> {
                listOf(
                    MoreItemFactory.leadingItem(),
                    MoreItemFactory.alternativeItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            FeatureFlags.isShortMenu() -> {
                listOf(
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                    MoreItemFactory.shortMenuItem(),
                )
            }

            FeatureFlags.isNarrowMenu() -> {
                listOf(
                    MoreItemFactory.alternativeItem(),
                    MoreItemFactory.regularItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            FeatureFlags.isFullMenu() -> {
                listOf(
                    MoreItemFactory.leadingItem(),
                    MoreItemFactory.alternativeItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.fullMenuItem(),
                    MoreItemFactory.extraItem(),
                    MoreItemFactory.regularItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            FeatureFlags.isStandardMenu() -> {
                listOf(
                    MoreItemFactory.leadingItem(),
                    MoreItemFactory.regularItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            FeatureFlags.isBroadMenu() -> {
                listOf(
                    MoreItemFactory.alternativeItem(),
                    MoreItemFactory.regularItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.extraItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            FeatureFlags.isReorderedMenu() -> {
                listOf(
                    MoreItemFactory.leadingItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.alternativeItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }

            else -> {
                // Used when none of the flags above is true.
                listOf(
                    MoreItemFactory.leadingItem(),
                    MoreItemFactory.regularItem(),
                    MoreItemFactory.frequentItem(),
                    MoreItemFactory.anchorItem(),
                    MoreItemFactory.commonOpeningItem(),
                    MoreItemFactory.commonMiddleItem(),
                    MoreItemFactory.commonLateItem(),
                    MoreItemFactory.commonClosingItem(),
                )
            }
        }
        // Both footer entries are appended after whichever branch was chosen. Example: the short
        // menu's 7 items become 9.
        items + listOf(MoreItemFactory.footerItem(), MoreItemFactory.closingFooterItem())
    }
    // endregion

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the banner load before the observers attach; its result reaches the list through
        // the eventBanner source of items.
        eventBannerViewModel.loadEventBanner()
        setupToolbar()
        // Must run after setupToolbar, which attaches moreAdapter, so that the first submitted
        // list has an adapter on screen.
        setupObservers()
        setupTracking()
    }

    private fun setupTracking() {
        pageTracker.track {
            trackPageLoad(Page.More)
        }
    }
    // endregion

    // region Setup
    private fun setupToolbar() {
        binding.toolbarLayout.title.setText(R.string.more_title)

        // Passes both the toolbar and its background view so the toolbar can respond to scrolling
        // content.
        setToolbarForScrollingContent(binding.toolbarLayout.toolbar, binding.toolbarLayout.toolbarBackground)

        // Reattached on every new view, because the same moreAdapter instance outlives earlier
        // views.
        binding.listOfMoreItems.adapter = moreAdapter
    }

    private fun setupObservers() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, and
        // no list is submitted against a dead binding.
        items.observe(viewLifecycleOwner) {
            // The commit callback runs after the adapter has applied the new list.
            moreAdapter.submitList(it) {
                // Scroll back to the top once the new list is committed and the fragment is resumed
                lifecycleScope.launch {
                    // withStateAtLeast suspends until the fragment reaches RESUMED and then runs
                    // the scroll; lifecycleScope follows the fragment's lifecycle, not the view's.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        binding.listOfMoreItems.scrollToPosition(0)
                    }
                }
            }
        }
    }
    // endregion

    // region Navigation
    private fun navigateToItem(type: MoreItem) {
        // Resolved once before the dispatch; each navigation branch passes it to the navigate
        // extension.
        val navController = findNavController()
        when (type.type) {
            MoreType.CHART -> navigate(
                navController,
                MoreNavigation.actionToChart(),
            )

            MoreType.CLASSICAL_CONCERTS -> navigate(
                navController,
                MoreNavigation.actionToClassicalConcerts(),
            )

            MoreType.CLASSICAL_PLAYLISTS -> navigate(
                navController,
                MoreNavigation.actionToClassicalPlaylists(),
            )

            MoreType.DOWNLOADS -> navigate(
                navController,
                MoreNavigation.actionToDownloads(),
            )

            // Not a navigation action: it opens the current banner URL outside the navigation
            // graph.
            MoreType.EVENT -> navigateToEvent()
            MoreType.FAVORITES -> navigate(
                navController,
                MoreNavigation.actionToFavorites(),
            )

            MoreType.GUIDE -> navigate(
                navController,
                MoreNavigation.actionToGuide(),
            )

            MoreType.MESSENGER -> navigate(
                navController,
                MoreNavigation.actionToMessenger(),
            )

            MoreType.NEWS -> navigate(
                navController,
                MoreNavigation.actionToNews(),
            )

            MoreType.OTHER_CHANNELS -> navigate(
                navController,
                MoreNavigation.actionToOtherChannels(),
            )

            MoreType.PLAYED_TRACKS -> navigate(
                navController,
                MoreNavigation.actionToPlayedTracks(),
            )

            // Uses createCategoryAction on the companion instead of an actionTo factory like the
            // other branches.
            MoreType.PODCASTS -> navigate(
                navController,
                MoreNavigation.Companion.createCategoryAction(),
            )

            MoreType.PROGRAMS -> navigate(
                navController,
                MoreNavigation.actionToPrograms(),
            )

            MoreType.QUEUE -> navigate(
                navController,
                MoreNavigation.actionToQueue(),
            )

            MoreType.SETTINGS -> navigate(
                navController,
                MoreNavigation.actionToSettings(),
            )

            MoreType.ALARM_SLEEP_TIMER -> navigate(
                navController,
                MoreNavigation.actionToAlarmSleepTimer(),
            )

            MoreType.BROADCAST_ITEMS -> navigate(
                navController,
                MoreNavigation.actionToBroadcastItems(),
            )

            // The view model is notified first. The as? cast means a host that is not MainActivity
            // skips the update flow, while the view model has still been told about the click.
            MoreType.UPDATE -> {
                updateViewModel.onUpdateClicked()
                (activity as? MainActivity)?.startUpdateFlow(true)
            }
        }
    }

    private fun navigateToEvent() {
        // Reads the banner's value at tap time, not when the list was built. A null banner,
        // headline or URL does nothing, and so does a null context once the fragment is detached.
        eventBannerViewModel.eventBanner.value?.headline?.url?.let { url ->
            context?.openUrl(url)
        }
    }
    // endregion

    fun clearAdapter() {
        // Passed to the viewBinding delegate of the binding property. Setting the adapter to null
        // detaches the RecyclerView from moreAdapter, which the fragment keeps holding.
        binding.listOfMoreItems.adapter = null
    }
}
