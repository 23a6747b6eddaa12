package nl.obleria.npo.presentation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.click
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.currentFragment
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.navController
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.favouriteProgrammes
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.favorite.edit.FavoriteListEditFragment
import nl.obleria.npo.presentation.program.broadcast.BroadcastDetailFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What a broadcast's detail page and the favourites' edit list draw, from the app's start against
 * the stub server (native graphics, as StartTest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Its own sandbox: a theme change in another test recreates every activity still alive in a shared one.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.program.broadcast"])
class DetailScreensReviewTest {

    @Test
    fun aBroadcastsQueueButtonShowsOnItsHeader() {
        val activity = StartTest.launch()
        val home = FragmentHomeBinding.bind(currentFragment(activity)!!.requireView()).homeContent
        awaitView(activity) { home.newEpisodes.rcvNe.getChildAt(0)?.takeIf { home.newEpisodes.root.isShown } }.performClick()
        val detail = awaitView(activity) { currentFragment(it) as? BroadcastDetailFragment }
        awaitView(activity) { detail.view?.findViewById<TextView>(R.id.title)?.takeIf { it.text.isNotEmpty() } }

        // The button's icon is drawn in another colour than the header under it.
        assertTrue(drawn(activity, detail.requireView().requireViewById(R.id.actionButton)).toSet().size > 1)
    }

    @Test
    fun aSelectedFavouriteInTheEditListIsMarkedOtherwiseThanAnUnselectedOne() {
        val activity = StartTest.launch()
        favouriteProgrammes(activity, listOf("pr-1", "pr-2"))
        navController(activity).navigate(R.id.favorites_nav_graph)
        click(activity, R.id.textButtonEnd)
        val list = awaitView(activity) { it.findViewById<RecyclerView>(R.id.list)?.takeIf { rv -> rv.childCount == 2 && currentFragment(it) is FavoriteListEditFragment } }
        list.getChildAt(0).performClick()
        // The rows are bound again once the selection has reached the list.
        val marks = awaitView(activity) { _ ->
            (0..1).map { list.getChildAt(it).requireViewById<View>(R.id.card_primary_button) }.takeIf { it[0].contentDescription != it[1].contentDescription }
        }.map { drawn(activity, it) }
        // The selected row's mark is a filled dot, the other's an empty ring: it inks far fewer pixels.
        val inked = marks.map { mark -> mark.count { it != mark[0] } }
        assertTrue("both rows are marked alike: $inked", inked[0] > 2 * inked[1])
    }

    // The window's pixels under the view.
    private fun drawn(activity: Activity, view: View): List<Int> {
        val window = activity.window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return (at[1] until at[1] + view.height).flatMap { y -> (at[0] until at[0] + view.width).map { x -> screen.getPixel(x, y) } }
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
