package nl.obleria.npo.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.NpoApplication
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.favorite.edit.FavoriteListEditFragment
import nl.obleria.npo.presentation.player.PlayerService
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import org.junit.After
import org.junit.AfterClass
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * Favourites from the app's start (as StartTest launches it)
 * against the stub server, through the screens' own views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FavoritesTest {

    @Test
    fun favouritesAddedOnDetailScreensAreListedKeptReorderedAndRemoved() {
        var activity = launch()
        for (id in listOf("pr-1", "pr-2")) {
            navController(activity).navigate(R.id.programDetailFragment, android.os.Bundle().apply { putString("programId", id) })
            awaitView(activity) { it.findViewById<View>(R.id.favoriteChip)?.takeIf { chip -> chip.isShown } }.performClick()
            navController(activity).popBackStack()
        }
        navController(activity).navigate(R.id.favorites_nav_graph)
        assertEquals(listOf("The Morning Show", "Afternoon Tunes"), rowTitles(activity))

        // A new activity reads the favourites from storage again.
        activity.finish()
        activity = launch()
        navController(activity).navigate(R.id.favorites_nav_graph)
        assertEquals(listOf("The Morning Show", "Afternoon Tunes"), rowTitles(activity))

        // Edit: drag the first row below the second, select the row now first and remove it.
        click(activity, R.id.textButtonEnd)
        val edit = awaitView(activity) { currentFragment(it) as? FavoriteListEditFragment }
        val list = awaitView(activity) { it.findViewById<RecyclerView>(R.id.list)?.takeIf { rv -> rv.childCount == 2 && currentFragment(it) === edit } }
        val helper = FavoriteListEditFragment::class.java.getDeclaredField("itemTouchHelper").apply { isAccessible = true }.get(edit)
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        assertEquals(listOf("Afternoon Tunes", "The Morning Show"), rowTitles(activity))
        list.getChildAt(0).performClick()
        idle()
        click(activity, R.id.removeFavoritesButton)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("The Morning Show"), rowTitles(activity))
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @After
    fun allowNextStart() {
        isNpoTagCreated = false
    }

    private fun rowTitles(activity: Activity): List<String> {
        val expected = awaitView(activity) { a ->
            a.findViewById<RecyclerView>(R.id.list)?.takeIf { it.isShown && currentFragment(a)?.view?.findViewById<View>(R.id.list) === it }
        }
        // Waits for the rows to settle after storage and the server answered.
        var titles = emptyList<String>()
        repeat(50) {
            idle()
            val now = (0 until expected.childCount).map { expected.getChildAt(it).findViewById<TextView>(R.id.time_text)!!.text.toString() }
            if (now.isNotEmpty() && now == titles) return now
            titles = now
            Thread.sleep(100)
        }
        return titles
    }

    companion object {
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            assertTrue(app is NpoApplication)
            val service = Robolectric.buildService(PlayerService::class.java).create().get()
            val serviceIntent = Intent(app, PlayerService::class.java)
            shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.component, service.onBind(serviceIntent))
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            idle()
            return activity
        }

        fun click(activity: Activity, id: Int) {
            awaitView(activity) { it.findViewById<View>(id)?.takeIf { view -> view.isShown } }.performClick()
            idle()
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun navHost(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single()

        fun navController(activity: Activity): NavController = navHost(activity).navController

        fun currentFragment(activity: Activity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

        /**
         * Runs the main looper (and lets the server's answers arrive) until find gives a value.
         */
        fun <T> awaitView(activity: Activity, find: (Activity) -> T?): T {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                find(activity)?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("nothing found on " + currentFragment(activity))
        }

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
