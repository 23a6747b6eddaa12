/*
 * Starts the real application through StartTest.launch, without a Hilt test rule, and works
 * through the screens as a user would. It finds the HomeFragment inside the NavHostFragment and
 * taps the first event banner. After waiting for ChartFragment, it checks the five tracks and the
 * toolbar title, then taps one track's bell and checks both the stored subscribed flag and the
 * alarm. A final tap on the row opens the track's bottom sheet. Each step waits through waitFor,
 * which advances the looper in 50 ms steps with real sleeps between them.
 */
package nl.obleria.npo.presentation.chart

import android.Manifest
import android.app.AlarmManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import databinding.BottomSheetRadioTrackBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import java.time.Duration
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.databinding.FragmentChartBinding
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.chart.radiotrack.ChartRadioTrackBottomSheet
import nl.obleria.npo.presentation.home.HomeFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import stubs.server.StubServer

/**
 * The chart screen as the app opens it: home's chart banner, the stub server's current edition of
 * chart ch-1, a tap on a track's bell and on the track.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ChartScreenTest {

    @Test
    fun theBannerOpensTheChartAndTheBellSubscribesATrack() {
        val app = RuntimeEnvironment.getApplication()
        // The user has allowed notifications and exact alarms.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A static Robolectric setting that lets the app schedule exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = launch()
        val home = navHost(activity).childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val banners = FragmentHomeBinding.bind(home.requireView()).rcvEventBanners
        // The first banner's view holder exists only once the banner list has been loaded and laid
        // out.
        waitFor { banners.findViewHolderForAdapterPosition(0) != null }

        banners.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The view != null check makes sure the fragment has created its view; requireView below
        // would throw otherwise.
        waitFor { navHost(activity).childFragmentManager.fragments.any { it is ChartFragment && it.view != null } }
        val chart = navHost(activity).childFragmentManager.fragments.filterIsInstance<ChartFragment>().single()
        val list = FragmentChartBinding.bind(chart.requireView()).chartList
        // A local function that reads the adapter's current list on every call, so the waits see
        // updates; header rows are left out.
        fun tracks() = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ChartItem>()
        waitFor { tracks().size == 5 }

        assertEquals(listOf("Harbour Lights", "Paper Moon Parade", "Northern Tide", "Glass Orchard", "Slow Comet"), tracks().map { it.title })
        assertEquals("Top 40 of the year", FragmentChartBinding.bind(chart.requireView()).toolbarLayout.title.text.toString())

        // The row is an adapter position that counts header rows. If the track is missing it is
        // -1, no view holder is found, and the wait below times out.
        val row = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? ChartItem)?.trackId == "northern-tide" }
        waitFor { list.findViewHolderForAdapterPosition(row) != null }
        // Taps the bell inside the row, not the row itself.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.chartItemSubscribe)!!.performClick()

        // Stored: the list's subscribed flag comes from the stored subscriptions.
        waitFor { tracks().single { it.trackId == "northern-tide" }.isSubscribed }
        // single() also asserts that exactly one alarm was scheduled.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val broadcastTime = tracks().single { it.trackId == "northern-tide" }.broadcastTime!!
        // The alarm is due five minutes before the broadcastTime shown in the list; for example,
        // 20:00 gives 19:55.
        assertEquals(broadcastTime.minusMinutes(5).toInstant().toEpochMilli(), alarm.triggerAtTime)

        // A tap on the row opens the track's sheet.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The sheet is added to the chart fragment's own child manager; the test waits until its
        // view exists.
        waitFor { chart.childFragmentManager.fragments.any { it is ChartRadioTrackBottomSheet && it.view != null } }
        val sheet = chart.childFragmentManager.fragments.filterIsInstance<ChartRadioTrackBottomSheet>().single()
        // The sheet shows the track title in its tenthValue view.
        assertEquals("Northern Tide", BottomSheetRadioTrackBinding.bind(sheet.requireView()).tenthValue.text.toString())
    }

    @After
    fun allowNextStart() {
        // Runs after every test, including failed ones.
        StartTest.closeApp()
    }

    /**
     * The cast fails if the launched activity is not a FragmentActivity.
     */
    private fun launch(): FragmentActivity = StartTest.launch() as FragmentActivity

    /**
     * single() requires exactly one NavHostFragment in the activity.
     */
    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    /**
     * Lets the main looper and the requests to the stub server run until the condition holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        // Checks the condition first, then lets the looper's clock run 50 ms of posted and delayed
        // work, then sleeps 20 ms of real time for background requests. After 20 seconds it fails
        // with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before the app starts, so its requests go to the stub server.
            System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            // Cleared so that later test classes do not reach this class's server.
            System.clearProperty(SERVER_URL_PROPERTY)
        }
    }
}
