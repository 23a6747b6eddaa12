/*
 * Robolectric tests that start the app through StartTest against the stub server and drive it
 * through its own views. One test checks that a dark theme picked in settings after a deep link
 * leaves the recreated activity on the settings detail screen. The other checks that the
 * favourites header title is drawn white. Both reach their screen through openFromMore, which taps
 * the More tab and then the menu row of a MoreType. The companion starts the server once for the
 * class and clears its setting afterwards, and each test's After closes the app and resets the
 * process-wide night mode.
 */
package nl.obleria.npo.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonPanelBinding
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.domain.model.MoreType
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.click
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.idle
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.navController
import nl.obleria.npo.presentation.more.MoreAdapter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app shell as a new user meets it, from the app's start against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppShellReviewTest {

    @After
    fun endProcess() {
        StartTest.closeApp()
        // The default night mode is static, so a theme picked here would otherwise carry into the
        // next test's activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun aThemeChosenAfterOpeningALinkStaysOnTheSettings() {
        // The app starts on a VIEW intent for a podcast link, so the shell handles a deep link
        // before the user goes to settings.
        val controller = StartTest.launchController(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcaster.example/podcasts/backstage")))
        val activity = controller.get()
        openFromMore(activity, MoreType.SETTINGS)
        // The dark-theme options are added to optionsContainer only after this click, so the wait
        // below holds until the container has children.
        click(activity, R.id.darkThemeGroup)
        // The test takes the child at ON's ordinal as the ON option, which ties the container's
        // child order to the enum's order.
        val options = awaitView(activity) { it.findViewById<LinearLayout>(R.id.optionsContainer)?.takeIf { options -> options.childCount > 0 } }
        (options.getChildAt(DarkThemeOption.ON.ordinal) as CompoundButton).performClick()

        // The new theme recreates the activity, which keeps the screen the user is on.
        val recreated = awaitView(activity) { controller.get().takeIf { it !== activity } }
        // Either the options or the toolbar showing means the recreated activity has laid out its
        // screen; only then is its navigation state read.
        awaitView(recreated) { it.findViewById<View>(R.id.optionsContainer) ?: it.findViewById<View>(R.id.toolbarLayout) }
        idle()
        // The destination is read from the recreated activity's controller, so this checks the
        // state restored after recreation.
        assertEquals(R.id.settingDetailFragment, navController(recreated).currentDestination?.id)
    }

    @Test
    fun theFavouritesTitleIsReadableOnItsHeader() {
        val activity = StartTest.launch()
        openFromMore(activity, MoreType.FAVORITES)
        val title = awaitView(activity) { it.findViewById<TextView>(R.id.toolbarTitle) }
        // Color.WHITE is opaque white, so a tinted or translucent white fails this check.
        assertEquals(Color.WHITE, title.currentTextColor)
    }

    /**
     * Taps the More tab and then the menu's entry of [type].
     */
    private fun openFromMore(activity: Activity, type: MoreType) {
        click(activity, R.id.moreFragment)
        // Waits until the More list has rows, since its items arrive after the tab opens.
        val list = awaitView(activity) { it.findViewById<RecyclerView>(R.id.listOfMoreItems)?.takeIf { list -> list.adapter!!.itemCount > 0 } }
        // indexOfFirst gives -1 when no row has the type, and the lookup of its view holder below
        // then fails.
        val position = (list.adapter as MoreAdapter).currentList.indexOfFirst { it.type == type }
        // Scrolling first gives a row below the visible area a bound view holder, which
        // findViewHolderForAdapterPosition needs.
        list.scrollToPosition(position)
        idle()
        // Each More row is a button panel, so the click goes to its actionButton rather than to
        // the row view.
        ButtonPanelBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView).actionButton.performClick()
        idle()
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
