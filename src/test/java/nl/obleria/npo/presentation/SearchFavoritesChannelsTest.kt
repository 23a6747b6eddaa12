/*
 * Robolectric tests of favourites, search and the player sheet's theme channel choice, each
 * starting the app through StartTest and acting only through views, clicks and the navigation
 * controller. The companion holds helpers that the other tests in this package import. awaitView
 * advances the main looper in 100 ms steps and sleeps between them until a finder returns
 * non-null. click waits for a shown view and idles after tapping it. favouriteProgrammes favours
 * programmes from their detail screens. Expectations rest on the stub server's data, such as
 * programmes pr-1 and pr-2 and the results for "backstage".
 */
package nl.obleria.npo.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.StartTest
import nl.obleria.npo.R
import nl.obleria.npo.presentation.favorite.edit.FavoriteListEditFragment
import nl.obleria.npo.presentation.favorite.list.FavoriteListFragment
import nl.obleria.npo.presentation.player.PlayerControlFragment
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding
import nl.obleria.npo.presentation.channel.ThemeChannelsFragment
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
import org.robolectric.shadows.ShadowDialog
import res.Ids
import app.ui.binding.SearchResultTypeBinding
import app.ui.binding.SearchedQueryBinding

/**
 * Search, favourites and the theme channel choice from the app's start (as StartTest launches it)
 * against the stub server, through the screens' own views.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (the player library keeps the first stream-link base URL per sandbox).
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.favorite"])
class SearchFavoritesChannelsTest {

    @Test
    fun favouritesAddedOnDetailScreensAreListedKeptReorderedAndRemoved() {
        // A var, as the test later swaps in a second activity.
        var activity = launch()
        // Favouring both programmes from their detail screens writes them to storage.
        favouriteProgrammes(activity, listOf("pr-1", "pr-2"))
        navController(activity).navigate(R.id.favorites_nav_graph)
        // Rows are expected in the order the programmes were favoured.
        assertRows(activity, listOf("The Morning Show", "Afternoon Tunes"))

        // A new activity reads the favourites from storage again.
        activity.finish()
        // The second launch must list the same rows, read back from storage.
        activity = launch()
        navController(activity).navigate(R.id.favorites_nav_graph)
        assertRows(activity, listOf("The Morning Show", "Afternoon Tunes"))

        // Edit: drag the first row below the second and leave; the list reads the new order from storage.
        click(activity, R.id.textButtonEnd)
        // textButtonEnd switches between the list and its edit screen.
        var edit = awaitView(activity) { currentFragment(it) as? FavoriteListEditFragment }
        // The list counts only once it has both rows and the edit fragment is current, so a list
        // left over from the previous screen is not used.
        var list = awaitView(activity) { it.findViewById<RecyclerView>(R.id.list)?.takeIf { rv -> rv.childCount == 2 && currentFragment(it) === edit } }
        // Reflection reads the fragment's private itemTouchHelper and then the helper's private
        // mCallback, so onMove can be called as a drag would call it; renaming either field breaks
        // the test.
        val helper = FavoriteListEditFragment::class.java.getDeclaredField("itemTouchHelper").apply { isAccessible = true }.get(edit)
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Moves the row at adapter position 0 onto position 1.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        assertRows(activity, listOf("Afternoon Tunes", "The Morning Show"))
        // Leaving the edit screen saves the order, which the list screen must then show.
        click(activity, R.id.textButtonEnd)
        awaitView(activity) { currentFragment(it) as? FavoriteListFragment }
        assertRows(activity, listOf("Afternoon Tunes", "The Morning Show"))

        // Edit again: select the first row and remove it through the confirm dialog.
        click(activity, R.id.textButtonEnd)
        edit = awaitView(activity) { currentFragment(it) as? FavoriteListEditFragment }
        list = awaitView(activity) { it.findViewById<RecyclerView>(R.id.list)?.takeIf { rv -> rv.childCount == 2 && currentFragment(it) === edit } }
        // Tapping a row selects it for removal.
        list.getChildAt(0).performClick()
        idle()
        click(activity, R.id.removeFavoritesButton)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming returns to the list screen, which must show only the row that was not
        // selected.
        awaitView(activity) { currentFragment(it) as? FavoriteListFragment }
        assertRows(activity, listOf("The Morning Show"))
    }

    @Test
    fun searchFromItsTabShowsTheServersResultsAndKeepsTheQuery() {
        val activity = launch()
        // Setting selectedItemId runs the bottom navigation's item action, as a tap would.
        activity.findViewById<BottomNavigationView>(Ids.bottomNavigation)!!.selectedItemId = R.id.searchResultOverviewFragment
        // The bar must be shown, not only present in the hierarchy.
        val bar = awaitView(activity) { it.findViewById<EditText>(R.id.searchEditText)?.takeIf { bar -> bar.isShown } }
        bar.requestFocus()
        bar.setText("backstage")
        // Three children: a count header and two results.
        val results = awaitView(activity) { it.findViewById<RecyclerView>(R.id.searchResultsList)?.takeIf { list -> list.isShown && list.childCount == 3 } }
        // Child 0 is the header giving the result count.
        assertEquals("2 results", (results.getChildAt(0) as TextView).text.toString())
        assertEquals(
            listOf("Backstage", "Backstage with Mira Vos"),
            (1..2).map { results.getChildAt(it).findViewById<TextView>(R.id.resultTitle)!!.text.toString() },
        )

        // Searching keeps the query: the focused empty bar lists it.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Refocusing the emptied bar shows the recent queries in place of results.
        bar.requestFocus()
        bar.setText("")
        val recent = awaitView(activity) { it.findViewById<RecyclerView>(R.id.recentSearchQueriesList)?.takeIf { list -> list.isShown && list.childCount == 1 } }
        assertEquals("backstage", recent.getChildAt(0).findViewById<TextView>(R.id.queryText)!!.text.toString())
    }

    @Test
    fun aTypeFilterNarrowsTheResultsAndADeletedRecentQueryLeavesTheList() {
        val activity = launch()
        activity.findViewById<BottomNavigationView>(Ids.bottomNavigation)!!.selectedItemId = R.id.searchResultOverviewFragment
        val bar = awaitView(activity) { it.findViewById<EditText>(R.id.searchEditText)?.takeIf { bar -> bar.isShown } }
        bar.requestFocus()
        bar.setText("backstage")
        // The server counts each type's matches; a filter asks for its type only.
        val filters = awaitView(activity) { it.findViewById<RecyclerView>(R.id.searchFilterList)?.takeIf { list -> list.isShown && list.childCount == 2 } }
        // single fails unless exactly one filter button reads "Podcastaflevering".
        val filter = (0..1).map { SearchResultTypeBinding.bind(filters.getChildAt(it)).button }.single { it.text == "Podcastaflevering" }
        filter.performClick()
        // Two children after filtering: the header and one result.
        val results = awaitView(activity) { it.findViewById<RecyclerView>(R.id.searchResultsList)?.takeIf { list -> list.isShown && list.childCount == 2 } }
        // Child 1 is the first result, below the header.
        assertEquals("Backstage with Mira Vos", results.getChildAt(1).findViewById<TextView>(R.id.resultTitle)!!.text.toString())

        // The search action stores the query, so the emptied bar lists it.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        bar.setText("")
        val recent = awaitView(activity) { it.findViewById<RecyclerView>(R.id.recentSearchQueriesList)?.takeIf { list -> list.isShown && list.childCount == 1 } }
        SearchedQueryBinding.bind(recent.getChildAt(0)).deleteButton.performClick()
        // The adapter's count reaching 0 shows that the deletion reached the list's data.
        awaitView(activity) { recent.takeIf { it.adapter!!.itemCount == 0 } }
    }

    @Test
    fun thePlayerSheetsThemeChannelChoiceListsTheRelatedChannelsAndPlaysThePickedOne() {
        // The MainActivity cast gives access to its mini player binding and its player view model.
        val activity = launch() as MainActivity
        // Tapping the mini player opens the player sheet, which is found by its class's simple
        // name used as its tag.
        awaitView(activity) { activity.miniPlayerBinding?.root?.takeIf { it.isShown } }.performClick()
        val sheet = awaitView(activity) { _ -> activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)?.takeIf { f -> f.view != null } }
        // The button shows once the playing channel's theme channels have loaded.
        val buttons = PlayerControlFragmentBinding.bind(sheet.requireView()).content.recyclerView
        // The button is found among the sheet's buttons by its content description.
        awaitView(activity) { (0 until buttons.childCount).map { buttons.getChildAt(it) }.firstOrNull { it.contentDescription == "Theme channel" } }.performClick()
        // The choice opens as a child of the sheet; the wait holds until both channel rows are
        // there.
        val list = awaitView(activity) { sheet.childFragmentManager.findFragmentByTag(ThemeChannelsFragment::class.java.simpleName)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { rv -> rv.childCount == 2 } }
        assertEquals(listOf("Channel One", "Channel One Blend"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.name)!!.text.toString() })
        // observeForever keeps the LiveData active, so its value updates without a lifecycle
        // owner.
        val current = activity.playerViewModel.currentItemLiveData.apply { observeForever {} }
        list.getChildAt(1).performClick()
        // Picking the second row, Channel One Blend, must switch play to the radio2-blend channel.
        awaitView(activity) { (current.value as? LiveRadio)?.takeIf { it.channel == "radio2-blend" } }
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @After
    fun allowNextStart() {
        StartTest.closeApp()
    }

    // Waits until the current screen's rows show the expected titles (storage and the server answer later).
    private fun assertRows(activity: Activity, expected: List<String>) {
        // Holds the last titles read, so the final assertion shows what was seen.
        var titles = emptyList<String>()
        // At most 100 tries, each advancing the looper 50 ms and sleeping 50 ms.
        repeat(100) {
            idle()
            val rows = currentFragment(activity)?.view?.findViewById<RecyclerView>(R.id.list)
            // Each row's time_text is read as its title; a screen without the list gives an empty
            // list.
            titles = rows?.let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(R.id.time_text)!!.text.toString() } }.orEmpty()
            if (titles == expected) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // Reached only when no try matched, so this fails and shows the last titles.
        assertEquals(expected, titles)
    }

    companion object {
        fun launch(): Activity = StartTest.launch()

        fun click(activity: Activity, id: Int) {
            // Waits for the view to be shown before the click and idles afterwards so the click's
            // work runs.
            awaitView(activity) { it.findViewById<View>(id)?.takeIf { view -> view.isShown } }.performClick()
            idle()
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Favours each programme with the chip of its detail screen, coming back after each. */
        fun favouriteProgrammes(activity: Activity, ids: List<String>) {
            for (id in ids) {
                // Navigates straight to the detail destination with programId as its argument, not
                // through a list.
                navController(activity).navigate(R.id.programDetailFragment, android.os.Bundle().apply { putString("programId", id) })
                // The chip favours the programme once it has loaded (its title shows).
                awaitView(activity) { currentFragment(it)?.view?.findViewById<TextView>(R.id.titleTextView)?.takeIf { title -> title.text.isNotEmpty() } }
                // The chip is tapped only once the title shows and the chip itself is shown.
                awaitView(activity) { it.findViewById<View>(R.id.favoriteChip)?.takeIf { chip -> chip.isShown } }.performClick()
                // Popping back after each programme returns to the previous screen before the next
                // id.
                navController(activity).popBackStack()
            }
        }

        /**
         * single fails unless exactly one NavHostFragment is attached.
         */
        fun navHost(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single()

        fun navController(activity: Activity): NavController = navHost(activity).navController

        /**
         * Null while the host has no primary navigation fragment.
         */
        fun currentFragment(activity: Activity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

        /**
         * Runs the main looper (and lets the server's answers arrive) until find gives a value.
         */
        fun <T> awaitView(activity: Activity, find: (Activity) -> T?): T {
            // 100 tries give up after 10 simulated seconds of looper time and about 5 seconds of
            // real sleep.
            repeat(100) {
                // idleFor moves the looper's clock on, so delayed posts also run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The return leaves awaitView with the first non-null result of find.
                find(activity)?.let { return it }
                Thread.sleep(50)
            }
            // The message names the current screen, to show where the wait got stuck.
            throw AssertionError("nothing found on " + currentFragment(activity))
        }

        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
