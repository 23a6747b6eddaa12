/*
 * Robolectric tests of the news overview, article detail, played tracks and podcast overview
 * screens, each reached from home through launch, which returns the single NavHostFragment's
 * controller. Tests navigate with that controller, find the screen's list with the private listOf
 * and the shown fragment with currentFragment. They wait on paging and server answers with
 * waitUntil, which alternates running the main looper with short real sleeps so network threads
 * can deliver. The companion starts its own StubServer on a free port and publishes its address
 * through system properties, which it clears after the class.
 */
package nl.obleria.npo.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.LoadStateFooterAdapter
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.newsarticle.detail.NewsArticleDetailFragment
import nl.obleria.npo.presentation.newsarticle.detail.NewsArticleViewModel
import nl.obleria.npo.presentation.newsarticle.overview.NewsArticleOverviewFragment
import nl.obleria.npo.presentation.playedtrack.overview.PlayedTrackOverviewFragment
import nl.obleria.npo.presentation.playedtrack.overview.PlayedTrackOverviewViewModel
import nl.obleria.npo.presentation.podcast.overview.PodcastOverviewFragment
import nl.obleria.npo.presentation.podcast.overview.filter.PodcastCategoriesFilterFragment
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import app.time.DateFormats
import java.time.LocalDateTime
import java.time.ZonedDateTime
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * The news, article, played-tracks and podcasts screens, reached from the app's start (NpoApplication, then
 * MainActivity on home) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (as PlayerServiceTest has), so the player library's stream link module, which
// keeps the first base URL it is given, does not keep this class's server for the other tests.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["stubs.server"])
class ContentScreensTest {

    /**
     * Each test starts the app again in this process: after each, StartTest.closeApp ends the test's app.
     */
    @After
    fun allowTheAppsTagAgain() {
        // Closing the app after each test lets the next test's launch start it again in the same
        // process.
        StartTest.closeApp()
    }

    @Test
    fun newsOverviewPagesThroughTheArticlesWithTheFooterWhileTheNextPageLoads() {
        val nav = launch()
        nav.navigate(R.id.action_to_news)
        // This listOf is the private helper below, not Kotlin's: it idles and returns the screen's
        // RecyclerView.
        val list = listOf<NewsArticleOverviewFragment>(nav)
        // The list's adapter joins the paged articles and the load-state footer; destructuring
        // takes the first two adapters.
        val (articles, footer) = (list.adapter as ConcatAdapter).adapters
        // Records the footer's row count each time an append is loading, so the test can check the
        // footer showed then.
        val footerWhileAppending = mutableListOf<Int>()
        (articles as PagingDataAdapter<*, *>).addLoadStateListener {
            if (it.append is LoadState.Loading) footerWhileAppending += footer.itemCount
        }
        // The first load is expected to bring 10 articles before any append.
        waitUntil { articles.itemCount == 10 }
        assertTrue(footer is LoadStateFooterAdapter)

        // Scrolling to the last row makes the pager append the next page.
        list.scrollToPosition(articles.itemCount - 1)
        // One append brings the count from 10 to 14.
        waitUntil { articles.itemCount == 14 && !articles.snapshot().isEmpty() }
        // Scrolling to the end again asks for the next page, which the comment below expects to be
        // empty.
        list.scrollToPosition(articles.itemCount - 1)
        // The last append (an empty page) runs on the network thread: wait for the footer to go.
        waitUntil { footer.itemCount == 0 }

        // ar-3 is absent from the expected ids, so the list must leave it out: ids 1, 2 and 4 to
        // 15 give 2 + 12 = 14 articles.
        assertEquals(listOf("ar-1", "ar-2") + (4..15).map { "ar-$it" }, articles.snapshot().map { (it as NewsArticle).id })
        // isNotEmpty keeps all() from passing when no loading append was seen at all.
        assertTrue(footerWhileAppending.isNotEmpty() && footerWhileAppending.all { it == 1 })
    }

    @Test
    fun anArticleByIdOpensInItsDetailScreenWithItsText() {
        val nav = launch()
        // openArticle loads by id through home's view model, the same path a home headline takes.
        openArticle(nav, "ar-4")
        waitUntil { nav.currentDestination?.id == R.id.newsArticleDetailFragment }

        val detail = currentFragment<NewsArticleDetailFragment>(nav).requireView()
        assertEquals("Harbour works start", detail.requireViewById<TextView>(R.id.article_title).text.toString())
        assertEquals("Harbour works start: the full story.", detail.requireViewById<TextView>(R.id.article_text).text.toString())
    }

    @Test
    fun anUnknownArticleIdOpensNothing() {
        val nav = launch()
        openArticle(nav, "no-such-article")
        // Twenty looper runs give the lookup time to answer; an unknown id must not navigate, so
        // home stays the destination.
        repeat(20) { idle() }

        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun playedTracksListsTodaysPlaysOfTheChannelNewestFirstAndPages() {
        val nav = launch()
        nav.navigate(R.id.action_to_playedTracks)
        val list = listOf<PlayedTrackOverviewFragment>(nav)
        val tracks = (list.adapter as ConcatAdapter).adapters.first() as PagingDataAdapter<*, *>
        // The first page is expected to hold 20 plays.
        waitUntil { tracks.itemCount == 20 }
        // The row's title line is the song, the artist under it.
        assertEquals("Northern Tide", list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.title).text.toString())

        list.scrollToPosition(tracks.itemCount - 1)
        // One append adds 2 plays, 22 in all.
        waitUntil { tracks.itemCount == 22 }

        val plays = tracks.snapshot().map { it as PlayedTrack }
        // tp-3 is absent from the expected ids: 2 + 20 = 22 plays.
        assertEquals(listOf("tp-1", "tp-2") + (4..23).map { "tp-$it" }, plays.map { it.id })
        // Comparing with a copy sorted by start time, newest first, proves the order; the sort is
        // stable, so equal times keep their place.
        assertEquals(plays.sortedByDescending { it.from }, plays)
        assertEquals("Northern Tide" to "The Harbour Lights", plays.first().song to plays.first().artist)

        // A day before yesterday is named by its date on the date button.
        val overview = currentFragment<PlayedTrackOverviewFragment>(nav)
        // The zone comes from DateFormats so the day matches the one the screen formats.
        val day = ZonedDateTime.now(DateFormats.zoneId()).minusDays(3)
        // updateNowMillis takes milliseconds, so the epoch seconds are multiplied by 1000.
        ViewModelProvider(overview)[PlayedTrackOverviewViewModel::class.java].updateNowMillis(day.toEpochSecond() * 1000)
        val dateButton = overview.requireView().requireViewById<TextView>(R.id.toolbar_action_button)
        // The expected text uses the same formatter as the check, so the test does not depend on
        // one date pattern.
        waitUntil { dateButton.text.toString() == day.format(DateFormats.dateFormatter()) }
    }

    @Test
    fun podcastsOverviewListsTheFeedsAndTheCategoryFilterNarrowsThemAndOpensOne() {
        val nav = launch()
        nav.navigate(R.id.action_to_podcasts)
        val list = listOf<PodcastOverviewFragment>(nav)
        val podcasts = list.adapter!!
        // names reads the Podcast names from the ListAdapter's current list in adapter order.
        fun names() = (0 until podcasts.itemCount).map { (podcasts as ListAdapter<*, *>).currentList[it] as Podcast }.map { it.name }
        // Two feeds are expected before any filter.
        waitUntil { podcasts.itemCount == 2 }
        assertEquals(listOf("Morning Briefing", "Backstage"), names())

        val overview = currentFragment<PodcastOverviewFragment>(nav)
        // The toolbar action opens the category filter as a child fragment of the overview.
        overview.requireView().requireViewById<View>(R.id.toolbar_action_button).performClick()
        idle()
        // single fails unless exactly one filter sheet is attached.
        val sheet = overview.childFragmentManager.fragments.single { it is PodcastCategoriesFilterFragment }
        val categories = sheet.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { categories.adapter!!.itemCount == 4 }
        // An explicit measure and a layout of 400 by 800 pixels create the rows, so a view holder
        // exists at position 2.
        categories.measure(0, 0)
        categories.layout(0, 0, 400, 800)
        (categories.findViewHolderForAdapterPosition(2)!!.itemView as TextView).let {
            // Position 2 is expected to be the News category.
            assertEquals("News", it.text.toString())
            it.performClick()
        }
        // Filtering by News leaves one feed.
        waitUntil { podcasts.itemCount == 1 }
        assertEquals(listOf("Morning Briefing"), names())
        // The footer names the active category.
        assertEquals("News", overview.requireView().requireViewById<TextView>(R.id.footer_text).text.toString())

        // The same manual layout gives the filtered list a view holder at position 0.
        list.measure(0, 0)
        list.layout(0, 0, 400, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { nav.currentDestination?.id == R.id.podcastDetailFragment }
        // The detail screen receives the feed's url name as its podcastUrlName argument.
        assertEquals("morning-briefing", currentFragment<Fragment>(nav).arguments?.getString("podcastUrlName"))
    }

    /**
     * As home opens a headline's article: loaded by id, then handed to the detail screen.
     */
    private fun openArticle(nav: NavController, id: String) {
        // The home fragment owns the view model, so this uses home's NewsArticleViewModel,
        // creating one if there is none yet.
        val home = currentFragment<Fragment>(nav)
        // Navigation happens inside the callback, so it depends on the lookup handing back an
        // article.
        ViewModelProvider(home)[NewsArticleViewModel::class.java].getNewsArticleById(id) { article ->
            nav.safeNavigate(NavGraphDirections.actionToNewsArticle(article))
        }
    }

    /**
     * Hides Kotlin's listOf within this class; the reified type makes the cast in currentFragment
     * a checked one, and the view is found by the shared list_screen_list id.
     */
    private inline fun <reified T : Fragment> listOf(nav: NavController): RecyclerView {
        // Idling first lets a navigation just made take effect.
        idle()
        return currentFragment<T>(nav).requireView().requireViewById(R.id.list_screen_list)
    }

    private fun launch(): NavController {
        val activity = StartTest.launch()
        idle()
        // single fails unless the activity holds exactly one NavHostFragment.
        return (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single().navController
    }

    private inline fun <reified T : Fragment> currentFragment(nav: NavController): T {
        val host = (nav.context as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The primary navigation fragment is the destination shown; the cast throws if another
        // screen is shown.
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /**
     * Runs the tasks due now on the main looper without moving its clock on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        // 800 tries with a 25 ms sleep each bound the wait at about 20 seconds plus looper time.
        repeat(800) {
            idle()
            if (condition()) return
            // The real sleep lets background threads such as network calls make progress, which
            // idling the main looper alone does not.
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Today's played tracks reach 88 minutes back: just after midnight the stand-in's clock
            // starts at 01:30, so that they all fall on today's date.
            val now = LocalDateTime.now(DateFormats.zone())
            // maxOf takes the later of now and today at 01:30: at 00:20 the clock starts at 01:30,
            // and 88 minutes back is 00:02, still today.
            System.setProperty("stubs.server.now", maxOf(now, now.toLocalDate().atTime(1, 30)).toString())
            // Port 0 lets the server take a free port; the port that start returns is put into the
            // URL.
            val server = "http://localhost:${StubServer.start(0, null)}"
            // The clock property is cleared right after start so that later server starts in this
            // process do not read it.
            System.clearProperty("stubs.server.now")
            System.setProperty(SERVER_URL_PROPERTY, server)
            // The stream link base URL gets a trailing slash; the app's server URL does not.
            System.setProperty(StreamLinkModule.BASE_URL_PROPERTY, "$server/")
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            // Clearing both properties keeps this server's address from reaching later test
            // classes in the process.
            System.clearProperty(SERVER_URL_PROPERTY)
            System.clearProperty(StreamLinkModule.BASE_URL_PROPERTY)
        }
    }
}
