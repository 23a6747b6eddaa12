package nl.obleria.npo.presentation.classical

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.player.PlayerService
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.home.HomeFragmentDirections
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * From the app's start: the actions of home's "show all" of concerts and of playlists (home shows
 * those rows only when its view model says so) open the lists of all the stub server's records
 * (data.json), a tile opens its detail, and a performance of a playlist plays in the player service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ClassicalOverviewTest {

    private val app = RuntimeEnvironment.getApplication()
    private val service by lazy { Robolectric.buildService(PlayerService::class.java).create().get() }
    private val activity by lazy {
        val serviceIntent = Intent(app, PlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.component, service.onBind(serviceIntent))
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val navController by lazy {
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController
    }

    @Test
    fun concertsListShowsAllConcertsAndOpensOne() {
        navigate(HomeFragmentDirections.actionToConcerts())
        val list = shownList()

        assertEquals(R.id.concertsFragment, navController.currentDestination!!.id)
        assertEquals(4, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.classicalConcertDetailFragment, navController.currentDestination!!.id)
    }

    @Test
    fun playlistsOverviewOpensAPlaylistWhosePerformancePlays() {
        navigate(HomeFragmentDirections.actionToPlaylists())
        val list = shownList()

        assertEquals(R.id.classicalPlaylistOverviewFragment, navController.currentDestination!!.id)
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val performances = shownList()
        assertEquals(R.id.classicalPlaylistDetailFragment, navController.currentDestination!!.id)

        val current = ViewModelProvider(activity as FragmentActivity)[PlayerViewModel::class.java].currentItemLiveData
            .apply { observeForever {} }
        performances.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.status_indicator)!!.performClick()
        waitFor { current.value is ClassicalPerformance }
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @Before
    @After
    fun allowNextStart() {
        isNpoTagCreated = false
    }

    private fun navigate(directions: NavDirections) {
        activity.runOnUiThread { navController.navigate(directions) }
        idle()
    }

    /**
     * The list on screen once the current screen has filled it.
     */
    private fun shownList(): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            list = listOf(R.id.overview_list, R.id.recycler_view).firstNotNullOfOrNull { id ->
                navHostView().findViewById<RecyclerView>(id)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            }
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list?.layout(0, 0, 1080, 2000)
            list?.findViewHolderForAdapterPosition(0) != null
        }
        return list!!
    }

    private fun navHostView() = (activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val server = "http://localhost:${StubServer.start(0, null)}"
            System.setProperty(SERVER_URL_PROPERTY, server)
            System.setProperty(StreamLinkModule.BASE_URL_PROPERTY, "$server/")
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            System.clearProperty(SERVER_URL_PROPERTY)
            System.clearProperty(StreamLinkModule.BASE_URL_PROPERTY)
        }
    }
}
