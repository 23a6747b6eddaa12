/*
 * Drives the launched app under Robolectric, with native graphics and a fixed phone-sized screen,
 * through home's lists, a programme's broadcast items, the programmes sort, header contrast and a
 * podcast episode's detail. Each test reaches its screen from the activity the lazy property
 * starts. It then hands awaitView a lambda that returns null until the wanted view or state
 * exists, clicks the result and waits again for the outcome. The home getter binds whatever
 * fragment is current at each read. The server is started once for the class, and closeApp runs
 * after every test.
 */
package nl.obleria.npo.presentation.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.currentFragment
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.idle
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.navController
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.program.broadcast.BroadcastDetailFragment
import nl.obleria.npo.presentation.program.detail.broadcastItems.ProgramBroadcastItemsFragment
import nl.obleria.npo.StartTest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Home's theme channels and latest broadcast items, a programme's items, the programmes sort, the
 * header buttons and a podcast episode's detail, from the app's start against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (the player library keeps the first stream-link base URL per sandbox).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.home"])
class HomeListsTest {

    /**
     * Started on first read, so the app launches inside the test that first touches it; the cast
     * takes StartTest's start activity to be MainActivity.
     */
    private val activity by lazy { StartTest.launch() as MainActivity }
    /**
     * Rebound at each read, so it always follows the fragment shown now; the !! throws while no
     * fragment is current.
     */
    private val home get() = FragmentHomeBinding.bind(currentFragment(activity)!!.requireView()).homeContent

    @Test
    fun aThemeChannelCardOnHomeSwitchesLivePlayToThatChannel() {
        // The first card counts only once the theme section itself is shown, so a child laid out
        // inside a still hidden section is never clicked.
        val card = awaitView(activity) { home.themeChannels.rcvTc.getChildAt(0)?.takeIf { home.themeChannels.root.isShown } }
        assertEquals("Channel One Blend", card.requireViewById<TextView>(R.id.name).text.toString())
        card.performClick()
        // The channel screen is ready when its list holds exactly two rows; the second row is the
        // one expected to start radio2-blend.
        val list = awaitView(activity) { currentFragment(it)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { rv -> rv.childCount == 2 } }
        // An empty forever observer keeps the LiveData active without a lifecycle owner, so its
        // value stays current while the test polls it.
        val current = activity.playerViewModel.currentItemLiveData.apply { observeForever {} }
        list.getChildAt(1).performClick()
        // Any current item that is not a LiveRadio on that channel yields null, so the wait goes
        // on.
        awaitView(activity) { (current.value as? LiveRadio)?.takeIf { it.channel == "radio2-blend" } }
    }

    @Test
    fun aLatestBroadcastCardAndAProgrammesItemRowPlayTheirAudio() {
        awaitView(activity) { home.latestBroadcastItems.rcvLbi.getChildAt(0)?.takeIf { home.latestBroadcastItems.root.isShown } }.performClick()
        awaitStream("https://media.example/bi-1.mp3")

        navController(activity).navigate(R.id.programDetailFragment, android.os.Bundle().apply { putString("programId", "pr-2") })
        // Selecting the second tab before it is enabled would do nothing, so the wait is for its
        // enabled tab view.
        val tabs = awaitView(activity) { it.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { tabs -> tabs.getTabAt(1)?.view?.isEnabled == true } }
        tabs.getTabAt(1)!!.select()
        // singleOrNull gives null while no items fragment, or more than one, is attached; one row
        // marks the list for pr-2 as loaded.
        val items = awaitView(activity) { _ ->
            currentFragment(activity)!!.childFragmentManager.fragments.filterIsInstance<ProgramBroadcastItemsFragment>().singleOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount == 1 }
        }
        items.getChildAt(0).performClick()
        awaitStream("https://media.example/bi-2.mp3")
    }

    @Test
    fun theProgrammesSortShowsReadableTitlesAndReSorts() {
        navController(activity).navigate(R.id.programOverviewFragment)
        val spinner = awaitView(activity) { it.findViewById<Spinner>(R.id.spinner) }
        val adapter = spinner.adapter
        // getView with no view to reuse builds each label fresh, so this reads the text the closed
        // spinner shows for positions 0 and 1.
        assertEquals(listOf("Next broadcast", "Alphabetical"), (0 until adapter.count).map { (adapter.getView(it, null, spinner) as TextView).text.toString() })
        spinner.setSelection(1)
        // Position 1 is Alphabetical, so the rows must come back ordered A before T.
        val list = awaitView(activity) { it.findViewById<RecyclerView>(R.id.recycler)?.takeIf { rv -> rows(rv) == listOf("Afternoon Tunes", "The Morning Show") } }
        assertTrue(list.isShown)
        assertEquals("Sort by Alphabetical. Double tap to change", spinner.contentDescription)
    }

    @Test
    fun theHeaderButtonsAreReadableOnTheirHeader() {
        navController(activity).navigate(R.id.action_to_podcasts)
        // The podcasts header's action button is checked against its cover image's gradient.
        assertReadable(awaitView(activity) { it.findViewById<TextView>(R.id.toolbar_action_button)?.takeIf { b -> b.isShown } }, R.id.cover_image)
        // The favourites' edit button shows once there is a favourite.
        navController(activity).navigate(R.id.programDetailFragment, android.os.Bundle().apply { putString("programId", "pr-1") })
        // A non-empty title marks the programme screen as loaded before the favourite chip is
        // looked up.
        awaitView(activity) { currentFragment(it)?.view?.findViewById<TextView>(R.id.titleTextView)?.takeIf { title -> title.text.isNotEmpty() } }
        awaitView(activity) { it.findViewById<View>(R.id.favoriteChip)?.takeIf { chip -> chip.isShown } }.performClick()
        navController(activity).navigate(R.id.favorites_nav_graph)
        assertReadable(awaitView(activity) { it.findViewById<TextView>(R.id.textButtonEnd)?.takeIf { b -> b.isShown } }, R.id.toolbarBackground)
        assertReadable(activity.requireViewById(R.id.toolbarTitle), R.id.toolbarBackground)
    }

    @Test
    fun aPodcastEpisodesDetailHasNoEmptyItemsHeading() {
        awaitView(activity) { home.newEpisodes.rcvNe.getChildAt(0)?.takeIf { home.newEpisodes.root.isShown } }.performClick()
        val detail = awaitView(activity) { currentFragment(it) as? BroadcastDetailFragment }
        awaitView(activity) { detail.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.isNotEmpty() } }
        // Passes only when the heading view exists but is not shown; requireViewById throws if the
        // id is missing from the layout.
        awaitView(activity) { detail.requireView().requireViewById<View>(R.id.rcvTitleTextView).takeIf { !it.isShown } }
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @After
    fun allowNextStart() {
        StartTest.closeApp()
    }

    /**
     * Waits until the player is playing and its source URL starts with the given link; a paused or
     * different source keeps it waiting.
     */
    private fun awaitStream(url: String) =
        awaitView(activity) { activity.playerViewModel.player?.takeIf { it.isPlaying && it.getSourceConfig()?.streamUrl?.startsWith(url) == true } }

    /**
     * A row without caption_text yields the string "null", since toString is called on a null
     * text, and that never matches a title.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.caption_text)?.text.toString() }

    // The text stands out from each of its header background's colours (a contrast of 3:1 at least).
    private fun assertReadable(button: TextView, background: Int) {
        // Pending main-thread work runs first, so the button and header show their current
        // colours.
        idle()
        // Two parents up from the button is the view that holds the background ImageView; its
        // drawable must be a GradientDrawable with colours, or a cast or the !! fails.
        val header = ((button.parent.parent as View).requireViewById<ImageView>(background).drawable as GradientDrawable).colors!!
        val text = Color.luminance(button.currentTextColor)
        // Contrast is (lighter + 0.05) / (darker + 0.05): white text of luminance 1 on a stop of
        // luminance 0.2 gives 1.05 / 0.25 = 4.2, which passes; every gradient stop must pass.
        assertTrue(header.all { (maxOf(text, Color.luminance(it)) + 0.05) / (minOf(text, Color.luminance(it)) + 0.05) >= 3 })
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
