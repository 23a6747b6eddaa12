package nl.obleria.npo.presentation.classical

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MediaItemBinding
import java.time.Duration
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.databinding.HomeContentBinding
import nl.obleria.npo.presentation.home.HomeFragment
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

/**
 * From the app's start: home's "show all" of the concerts and of the playlists open the stand-in's
 * records, a tile opens its detail, and a concert's performance plays.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the player library keeps the stream-link address of the first server per sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.classical"])
class ClassicalOverviewsTest {

    private val activity by lazy { StartTest.launch() as FragmentActivity }
    private val navHost get() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    @Test
    fun theConcertsListOpensAConcertWhosePerformancePlays() {
        showAll({ it.concerts.rcvCc }, { it.concerts.showAllButton })
        val concerts = shownList(R.id.overview_list)
        assertEquals(R.id.concertsFragment, navHost.navController.currentDestination!!.id)
        concerts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val performances = shownList(R.id.concert_recycler_view)
        assertEquals(R.id.classicalConcertDetailFragment, navHost.navController.currentDestination!!.id)
        val player = ViewModelProvider(activity)[PlayerViewModel::class.java]
        val current = player.currentItemLiveData.apply { observeForever {} }
        val playing = player.isPlaying.apply { observeForever {} }
        MediaItemBinding.bind(performances.findViewHolderForAdapterPosition(0)!!.itemView).statusIndicator.performClick()
        waitFor { current.value is ClassicalPerformance && playing.value == true }
    }

    @Test
    fun thePlaylistsOverviewOpensAPlaylist() {
        showAll({ it.playlists.rcvCp }, { it.playlists.showAllButton })
        val playlists = shownList(R.id.overview_list)
        assertEquals(R.id.classicalPlaylistOverviewFragment, navHost.navController.currentDestination!!.id)
        playlists.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { navHost.navController.currentDestination!!.id == R.id.classicalPlaylistDetailFragment }
    }

    /** Taps "show all" of home's row once the row is filled. */
    private fun showAll(row: (HomeContentBinding) -> RecyclerView, showAllButton: (HomeContentBinding) -> View) {
        val home = FragmentHomeBinding.bind(navHost.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()).homeContent
        waitFor { (row(home).adapter?.itemCount ?: 0) > 0 }
        showAllButton(home).performClick()
    }

    /** The list with this id on the current screen, once its first row is laid out. */
    private fun shownList(id: Int): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            list = navHost.childFragmentManager.primaryNavigationFragment?.view?.findViewById(id)
            list?.findViewHolderForAdapterPosition(0) != null
        }
        return list!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @After
    fun allowNextStart() {
        StartTest.closeApp()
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
