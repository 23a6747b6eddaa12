/*
 * Tests the home screen through the real start: each test calls launch, which waits until the
 * programmes row has items. The home fragment and its binding are looked up again on every use,
 * since home's view can be rebuilt. Tests tap view holders and navigate through the NavController.
 * Private fields are read by reflection: the swipe refresh listener, the maintenance message
 * manager and the settings DataStore. Waits poll with waitFor. Each test ends with
 * StartTest.closeApp, and one stub server serves the whole class.
 */
package nl.obleria.npo.presentation.home

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.progress.PlayerItemProgressDto
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.time.DateFormats
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import nl.obleria.npo.domain.model.InAppReviewRequest
import org.robolectric.shadows.ShadowLog
import preferences.PreferenceKeys
import kotlinx.coroutines.runBlocking
import manager.MaintenanceMessageManager
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.data.database.AppDatabase
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.NewsArticle
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.databinding.HomeContentBinding
import nl.obleria.npo.presentation.player.PlayerViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home screen as the app starts it (launcher activity, stub server): its rows, their taps, the
 * queue button, continue listening, pull to refresh, the in-app review schedule and the offline banner.
 */
@RunWith(RobolectricTestRunner::class)
// The start's sandbox (native graphics, as StartTest), where the player library's stream-link client
// points at the stub server.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeFragmentTest {

    @Test
    fun everyRowIsFilledFromTheStub() {
        val activity = launch()
        val home = binding(activity).homeContent
        // Each row's name is used in the failure messages below.
        val rows = mapOf(
            "headlines" to home.headlines.rcvHl, "latest broadcasts" to home.latestBroadcastItems.rcvLbi,
            "news" to home.newsArticles.rcvNa, "suggested podcasts" to home.suggestedPodcasts.rcvSp, "new episodes" to home.newEpisodes.rcvNe,
            "programmes" to home.programs.rcvPr, "podcasts" to home.podcasts.rcvPo,
            "concerts" to home.concerts.rcvCc, "playlists" to home.playlists.rcvCp
        )
        // A row passes only if its list has items and the list's parent container is visible.
        rows.forEach { (name, list) ->
            assertTrue("$name row is empty", (list.adapter?.itemCount ?: 0) > 0)
            assertEquals("$name row is hidden", View.VISIBLE, (list.parent as View).visibility)
        }
    }

    @Test
    fun eachRowsItemOpensItsDestination() {
        val activity = launch()
        // One NavController serves the whole walk through the rows, so each destination is checked
        // against it.
        val navController = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController
        // The stub's first headline opens a web page; its second a programme. Home's view is made
        // anew on each return, so each row is looked up after it.
        listOf<Triple<(HomeContentBinding) -> RecyclerView, Int, Int>>(
            Triple({ it.headlines.rcvHl }, 1, R.id.programDetailFragment), Triple({ it.programs.rcvPr }, 0, R.id.programDetailFragment),
            Triple({ it.podcasts.rcvPo }, 0, R.id.podcastDetailFragment), Triple({ it.newEpisodes.rcvNe }, 0, R.id.episodeDetailFragment),
            Triple({ it.concerts.rcvCc }, 0, R.id.classicalConcertDetailFragment),
            Triple({ it.playlists.rcvCp }, 0, R.id.classicalPlaylistDetailFragment)
        ).forEach { (rowOf, position, destination) ->
            waitFor { rowOf(binding(activity).homeContent).findViewHolderForAdapterPosition(position) != null }
            // The row is looked up again after the wait, because home's view may have been
            // rebuilt.
            val row = rowOf(binding(activity).homeContent)
            row.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // Lets the navigation triggered by the click complete before the destination is read.
            idle()
            // The resource entry name is the failure message, so a failure names the expected
            // destination.
            assertEquals(activity.resources.getResourceEntryName(destination), destination, navController.currentDestination?.id)
            // Returns to home before the next row; the idle that follows lets home recreate its
            // view.
            navController.popBackStack()
            idle()
        }
        // A news article opens at its app url (or web url) through the system.
        val news = binding(activity).homeContent.newsArticles.rcvNa
        waitFor { news.findViewHolderForAdapterPosition(0) != null }
        // The article is read before the click so that its URL can be compared with the started
        // intent.
        val article = (news.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList[0] as NewsArticle
        news.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the intent that the click started, and nextStartedActivity returns
        // it.
        assertEquals(article.appUrl ?: article.url, shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun aDismissedMaintenanceMessageStaysHidden() {
        val activity = launch()
        // The binding field is nullable, so !! requires the banner to exist in this layout.
        val banner = binding(activity).maintenanceMessageView!!
        waitFor { banner.visibility == View.VISIBLE }
        val fragment = homeFragment(activity)
        // The message is non-null here because the banner is already visible.
        val message = HomeFragment.getMaintenanceMessageViewModel(fragment).maintenanceMessage.value!!

        // Calls the dismiss callback directly with the same message, banner and fragment that home
        // would pass.
        MaintenanceMessageDismissCallback(message, banner, fragment).invoke()
        idle()
        assertEquals(View.GONE, banner.visibility)
        // Reads the view model's private maintenanceMessageManager field by name; renaming that
        // field breaks this test at run time.
        val manager = HomeFragment.getMaintenanceMessageViewModel(fragment).let { viewModel ->
            viewModel.javaClass.getDeclaredField("maintenanceMessageManager").apply { isAccessible = true }.get(viewModel) as MaintenanceMessageManager
        }
        // The dismissed id is stored asynchronously, so the test waits until the store's first
        // value matches the message.
        waitFor { runBlocking { manager.getDismissedId().first() } == message.id }

        // A reload in the same session leaves it hidden.
        val homeViewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        // Emptying programs makes the wait below pass only after a new load.
        homeViewModel.programs.value = emptyList()
        // mListener is SwipeRefreshLayout's private field that holds its OnRefreshListener.
        // Calling onRefresh has the effect of a finished pull, without any gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(binding(activity).swipeRefresh!!) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { !homeViewModel.programs.value.isNullOrEmpty() }
        assertEquals(View.GONE, banner.visibility)

        // A new start of the app forgets the dismissal (MainActivity clears it while home loads), so
        // the next reload shows it again.
        val next = launch()
        // The second launch clears the stored dismissal; the test waits until the id reads null.
        waitFor { runBlocking { manager.getDismissedId().first() } == null }
        // Reloads the message on the new home so that the banner can appear again.
        HomeFragment.getMaintenanceMessageViewModel(homeFragment(next)).refresh()
        waitFor { binding(next).maintenanceMessageView!!.visibility == View.VISIBLE }
    }

    @Test
    fun theQueueButtonQueuesTheEpisodeOfItsOwnCard() {
        val activity = launch()
        val row = binding(activity).homeContent.newEpisodes.rcvNe
        // Position 1 is the second card, so the check also shows that the button acts on its own
        // card's episode.
        waitFor { row.findViewHolderForAdapterPosition(1) != null }
        val queue = ViewModelProvider(activity)[PlayerViewModel::class.java].queuedItems()
        val episode = (row.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList[1] as Episode

        val button = row.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.Button>(R.id.card_action_button)!!
        // The card's action button must read "Queue".
        assertEquals("Queue", button.text.toString())
        button.performClick()
        idle()

        // The queue must then hold exactly this episode, matched by identifier.
        assertEquals(listOf(episode.id), queue.value.map { it.identifier })
    }

    @Test
    fun continueListeningShowsAnEpisodeWithSavedProgress() {
        val app = RuntimeEnvironment.getApplication()
        // Opens the same database name before launch, so the app reads this progress row for ep-1
        // when home loads.
        val database = Room.databaseBuilder(app, AppDatabase::class.java, "npo_database").build()
        runBlocking {
            database.playerItemProgressDao().insertOrUpdate(
                PlayerItemProgressDto("ep-1", 120.0, null, "Halverwege", 1L, 2L, false, PlayerItemType.PROGRAM_EPISODE.name, duration = 600L)
            )
        }
        // Closed before launch so that the app opens its own connection to the file.
        database.close()

        val activity = launch()
        val row = binding(activity).homeContent.continueListening
        waitFor { (row.rcvCl.adapter?.itemCount ?: 0) > 0 }

        assertEquals(View.VISIBLE, row.root.visibility)
        // Exactly the one saved episode is listed.
        assertEquals(1, row.rcvCl.adapter!!.itemCount)
    }

    @Test
    fun pullToRefreshLoadsTheFeedAgain() {
        val activity = launch()
        val homeViewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        // Emptying programs makes the wait below pass only after the refresh has loaded the feed
        // again.
        homeViewModel.programs.value = emptyList()

        val swipeRefresh = binding(activity).swipeRefresh!!
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        waitFor { !homeViewModel.programs.value.isNullOrEmpty() }
        // The programmes row is shown again once its data is back.
        assertEquals(View.VISIBLE, binding(activity).homeContent.programs.root.visibility)
    }

    @Test
    fun theOfflineBannerShowsWhenTheConnectionIsLost() {
        val activity = launch()
        val offlineBanner = binding(activity).offlineBanner.root
        // Online at the start, so the banner is hidden.
        assertEquals(View.GONE, offlineBanner.visibility)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric supplies a default active network, which is then reported lost below.
        val network = connectivity.activeNetwork!!
        // Calls onLost on every registered network callback, as if the connection dropped.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        idle()

        assertEquals(View.VISIBLE, offlineBanner.visibility)
        // The feed was loaded, so the full no-network view stays hidden.
        assertEquals(View.GONE, binding(activity).noNetworkView.root.visibility)
    }

    @Test
    fun homeAsksForAReviewOnlyOnceTheScheduleSaysSo() {
        val first = launch()
        // The first start only schedules the first ask.
        val dataStore = configDataStore(ViewModelProvider(first)[HomeViewModel::class.java])
        // Waits until the first start has stored the review schedule under its key.
        waitFor { runBlocking { dataStore.data.first()[PreferenceKeys.inAppReviewRequest()] } != null }
        // Nothing has been asked of Play yet.
        assertFalse(reviewRequested())

        // Yesterday, formatted in the app's own zone and format, so the stored ask date is already
        // past.
        val yesterday = ZonedDateTime.now(DateFormats.zone()).minusDays(1).format(DateFormats.dateTimeFormatter())
        runBlocking {
            // Overwrites the schedule with that past date.
            dataStore.edit {
                it[PreferenceKeys.inAppReviewRequest()] = Json.encodeToString(InAppReviewRequest.serializer(), InAppReviewRequest(yesterday))
            }
        }
        // The new start reads the past date and finds the ask due.
        launch()
        // Due: home asks Play for the review flow (which has no Play Store here and shows nothing).
        waitFor { reviewRequested() }
    }

    /**
     * The ask is detected only through a captured log message that contains "requestInAppReview".
     */
    private fun reviewRequested() = ShadowLog.getLogs().any { it.msg.contains("requestInAppReview") }

    /**
     * The app's settings store, as the home view model's review use case reaches it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun configDataStore(viewModel: HomeViewModel): DataStore<Preferences> {
        // A local extension that reads a private field by name; any rename breaks it at run time.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // Follows shouldAskForInAppReview to configManager to dataStore. The cast is unchecked, so
        // a wrong type fails only when the store is used.
        return viewModel.shouldAskForInAppReview.field("configManager").field("dataStore") as DataStore<Preferences>
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @After
    fun allowNextStart() {
        // Runs after every test, including failed ones.
        StartTest.closeApp()
    }

    private fun launch(): FragmentActivity {
        val activity = StartTest.launch() as FragmentActivity
        // Most tests rely on the feed being loaded; an empty programmes row makes this wait time
        // out. The elvis is evaluated before the comparison.
        waitFor { binding(activity).homeContent.programs.rcvPr.adapter?.itemCount ?: 0 > 0 }
        return activity
    }

    /**
     * Binds to the current view of home on each call, so a rebuilt view is always picked up.
     */
    private fun binding(activity: FragmentActivity) = FragmentHomeBinding.bind(homeFragment(activity).requireView())

    /**
     * single() requires exactly one NavHostFragment and exactly one HomeFragment inside it.
     */
    private fun homeFragment(activity: FragmentActivity): HomeFragment {
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        return navHost.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    /**
     * Runs 20 ms of the looper's clock, including delayed messages due in that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Lets the main looper and the requests to the stub server run until the condition holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        // Checks the condition first, then idles the looper and sleeps 20 ms of real time for the
        // stub server's requests. After 20 seconds it fails with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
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
