package nl.obleria.npo.presentation.search

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.Ids

/**
 * A search result as a user meets it from the Search tab: its row shows the programme or feed it
 * belongs to, and a tapped broadcast item (a "Fragment") plays.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox: the tapped result plays a stream (the player library keeps the first stream-link base URL).
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.search"])
class SearchReviewTest {

    @Test
    fun aBroadcastItemResultShowsItsProgrammeAndPlaysWhenTapped() {
        val activity = launch() as MainActivity
        activity.findViewById<BottomNavigationView>(Ids.bottomNavigation)!!.selectedItemId = R.id.searchResultOverviewFragment
        val bar = awaitView(activity) { it.findViewById<EditText>(R.id.searchEditText)?.takeIf { bar -> bar.isShown } }
        bar.requestFocus()
        bar.setText("harbour")
        val results = awaitView(activity) { it.findViewById<RecyclerView>(R.id.searchResultsList)?.takeIf { list -> list.isShown && list.childCount == 2 } }
        val row = results.getChildAt(1)
        assertEquals("The Morning Show", row.findViewById<TextView>(R.id.resultSubtitle)!!.text.toString())

        val current = activity.playerViewModel.currentItemLiveData.apply { observeForever {} }
        row.performClick()
        awaitView(activity) { (current.value as? Episode)?.takeIf { it.id == "bi-1" } }
    }

    @After
    fun allowNextStart() {
        nl.obleria.npo.StartTest.closeApp()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = nl.obleria.npo.StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = nl.obleria.npo.StartTest.clearServerSetting()
    }
}
