package nl.obleria.npo.presentation.program

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.episodes.EpisodeAdapter2
import app.time.DateFormats
import java.time.Duration
import java.time.ZonedDateTime
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.SortOption
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.program.broadcast.BroadcastDetailFragment
import nl.obleria.npo.presentation.program.broadcastitem.overview.BroadcastItemsFragment
import nl.obleria.npo.presentation.program.broadcastitem.overview.filter.BroadcastItemsProgramFilterFragment
import nl.obleria.npo.presentation.program.detail.ProgramDetailFragment
import nl.obleria.npo.presentation.program.overview.ProgramOverviewFragment
import nl.obleria.npo.presentation.program.overview.ProgramOverviewViewModel
import programdetail.ProgramDetailFragmentArgs
import nl.obleria.npo.presentation.guide.GuideFragment
import nl.obleria.npo.presentation.guide.GuideViewModel
import nl.obleria.npo.presentation.player.PlayerViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/**
 * The programmes overview, a broadcast's detail page, the broadcast items overview and the guide,
 * reached from the app's start (NpoApplication, MainActivity) against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
// The start's sandbox (native graphics, as StartTest): the player library's stream-link client,
// built once per sandbox, then points at this test's server only there.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProgramScreensTest {

    @Test
    fun theGuideListsTheBroadcastsOfTheChosenDateAndPlaysOne() {
        val guide = openYesterdayInTheGuide()
        val list = guide.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        val current = player(guide).currentItemLiveData.apply { observeForever {} }
        rowOf(list, "bc-pd-1").requireViewById<View>(R.id.actionButton).performClick()
        waitFor { current.value?.identifier == "bc-pd-1" }
    }

    @Test
    fun aBroadcastOpenedFromTheGuideShowsItsDataPlaysAndOpensItsInfoSheet() {
        val guide = openYesterdayInTheGuide()
        val list = guide.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        rowOf(list, "bc-pd-1").performClick()
        idle()
        val detail = guide.parentFragmentManager.primaryNavigationFragment as BroadcastDetailFragment
        val view = detail.requireView()
        assertEquals("The Morning Show", view.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals("Yesterday's show: traffic, weather and a studio guest.", view.requireViewById<TextView>(R.id.readMoreTextview).text.toString())

        val current = player(detail).currentItemLiveData.apply { observeForever {} }
        view.requireViewById<View>(R.id.cardView).performClick()
        waitFor { current.value?.identifier == "bc-pd-1" }

        view.requireViewById<View>(R.id.labelOne).performClick()
        idle()
        assertTrue(detail.childFragmentManager.fragments.any { it is EpisodeInfoBottomSheet })
    }

    @Test
    fun theProgrammesOverviewListsTheChannelsProgrammesInTheChosenSortAndOpensOne() {
        val overview = open<ProgramOverviewFragment>(R.id.programOverviewFragment)
        val viewModel = overview.viewModel<ProgramOverviewViewModel>()
        viewModel.selectSortOption(SortOption.Alphabetical)
        waitFor { viewModel.dataState.value == DataState.SUCCESS }
        // The stub's programmes of this build's channel; the other channel's one is left out.
        assertEquals(listOf("Afternoon Tunes", "The Morning Show"), viewModel.programs.value!!.map { it.name })
        val list = overview.requireView().requireViewById<RecyclerView>(R.id.recycler)
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val detail = overview.parentFragmentManager.primaryNavigationFragment as ProgramDetailFragment
        assertEquals("pr-1", ProgramDetailFragmentArgs.fromBundle(detail.requireArguments()).program?.id)
    }

    @Test
    fun theBroadcastItemsOverviewPagesThroughTheItemsAndItsProgrammeFilterNarrowsThem() {
        val overview = open<BroadcastItemsFragment>(R.id.broadcastItemsFragment)
        val list = overview.requireView().requireViewById<RecyclerView>(R.id.list)
        // The channel's two items with audio, on a first page that ends the paging.
        waitFor { list.adapter!!.itemCount == 2 }

        overview.requireView().requireViewById<View>(R.id.programFilter).performClick()
        idle()
        val sheet = overview.childFragmentManager.fragments.filterIsInstance<BroadcastItemsProgramFilterFragment>().single()
        val filters = sheet.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        waitFor { filters.adapter!!.itemCount == 3 }
        val morningShow = (0 until filters.childCount).map { filters.getChildAt(it) as TextView }
            .single { it.text.toString() == "The Morning Show (1)" }
        morningShow.performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("The Morning Show", overview.requireView().requireViewById<TextView>(R.id.programFilter).text.toString())
    }

    @Test
    fun theGuidesLiveBroadcastIsTrackedAsPlayedLive() {
        val guide = open<GuideFragment>(R.id.guideFragment)
        todayLoaded(guide)
        // The stub's live broadcast began 40 minutes ago: its day is picked.
        guide.viewModel<GuideViewModel>().setSelectedDate(ZonedDateTime.now(DateFormats.zone()).minusMinutes(40).toEpochSecond() * 1000)
        val list = guide.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter as EpisodeAdapter2).currentList.any { it.id == "bc-1" } }
        StubServer.collected().clear()
        rowOf(list, "bc-1").requireViewById<View>(R.id.primaryButton).performClick()

        fun guideClicks() = StubServer.collected().mapNotNull { it["click"] as Map<*, *>? }.filter { it["chapter1"] == "guide" }
        waitFor { guideClicks().isNotEmpty() }
        assertEquals("luister-live", guideClicks().single()["name"])
    }

    @Test
    fun aDateWithoutBroadcastsShowsTheEmptyMessage() {
        val guide = open<GuideFragment>(R.id.guideFragment)
        val later = ZonedDateTime.now(DateFormats.zone()).plusDays(40)
        todayLoaded(guide)
        guide.viewModel<GuideViewModel>().setSelectedDate(later.toEpochSecond() * 1000)
        // The list takes the day's (no) broadcasts after a diff on another thread.
        waitFor {
            guide.requireView().requireViewById<View>(R.id.noItemsFoundText).visibility == View.VISIBLE &&
                guide.requireView().requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 0
        }
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @After
    fun allowNextStart() {
        StartTest.closeApp()
    }

    private fun openYesterdayInTheGuide(): GuideFragment {
        val guide = open<GuideFragment>(R.id.guideFragment)
        // Yesterday's broadcast of the stub (from now-1d, with audio) is on the day a day ago.
        val yesterday = ZonedDateTime.now(DateFormats.zone()).minusDays(1)
        todayLoaded(guide)
        guide.viewModel<GuideViewModel>().setSelectedDate(yesterday.toEpochSecond() * 1000)
        // The list's adapter takes the new day's broadcasts after a diff on another thread. The guide
        // also reloads today once connectivity first reports connected; when that ends last, today's
        // list shows again and the day is picked again, as a user would.
        val list = guide.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor {
            val shown = (list.adapter as EpisodeAdapter2).currentList
            if (shown.isNotEmpty() && shown.none { it.id == "bc-pd-1" } && guide.viewModel<GuideViewModel>().dataState.value != DataState.LOADING) {
                guide.viewModel<GuideViewModel>().setSelectedDate(yesterday.toEpochSecond() * 1000)
            }
            shown.any { it.id == "bc-pd-1" }
        }
        return guide
    }

    // A test picks its day once today's first load has ended, as a user who sees the list.
    private fun todayLoaded(guide: GuideFragment) =
        waitFor { guide.viewModel<GuideViewModel>().dataState.value in listOf(DataState.SUCCESS, DataState.EMPTY, DataState.ERROR) }

    private fun rowOf(list: RecyclerView, id: String): View {
        val position = (list.adapter as EpisodeAdapter2).currentList.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private inline fun <reified T : Fragment> open(destination: Int): T {
        val activity = launch() as FragmentActivity
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        navHost.navController.navigate(destination)
        idle()
        val fragment = navHost.childFragmentManager.primaryNavigationFragment
        assertTrue("$fragment", fragment is T)
        return fragment as T
    }

    private inline fun <reified VM : androidx.lifecycle.ViewModel> Fragment.viewModel(): VM =
        ViewModelProvider(this)[VM::class.java]

    private fun player(fragment: Fragment): PlayerViewModel =
        ViewModelProvider(fragment.requireActivity())[PlayerViewModel::class.java]

    private fun launch(): Activity = StartTest.launch().also { idle() }

    // Frames and delayed work on the main looper run as its clock moves on.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    // The server answers on other threads; the main looper runs what they post back.
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
