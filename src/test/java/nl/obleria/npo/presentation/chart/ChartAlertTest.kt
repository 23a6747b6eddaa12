/*
 * Builds ChartViewModel by hand from use cases and a TimerManager that Hilt injects, and reaches
 * the stub server through the server URL property. Each test loads chart ch-1 through the view
 * model to get a real ChartItem, then subscribes or unsubscribes. It then polls with waitFor,
 * which idles the main looper and sleeps, until the stored subscriptions change. The outcome is
 * checked against Robolectric's shadow AlarmManager and NotificationManager and against the timer
 * entries. The tag SDK flag is reset both before injection and after each test, so every test can
 * build the graph again.
 */
package nl.obleria.npo.presentation.chart

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import charts.GetChartItemsUseCase
import charts.GetSubscribedChartItemsUseCase
import charts.IsSubscribedToChartItemUseCase
import charts.SubscribeToChartItemUseCase
import charts.UnsubscribeFromChartItemUseCase
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.sleeptimer.TimerManager
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase

/**
 * The chart's view model over the app's graph and the stub server's current edition of chart
 * ch-1 (data.json): subscribing stores the item and sets its alarm five minutes before the
 * broadcast, the alarm posts the notification, unsubscribing cancels it, and the boot and
 * app-update receivers (manifest) set the stored alarms again.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class ChartAlertTest {

    @get:Rule
    val hiltRule = HiltAndroidRule(this)

    /**
     * These fields are filled by hiltRule.inject() in setUp, which has to run before the view
     * model is built from them.
     */
    @Inject lateinit var getSubscribedChartItems: GetSubscribedChartItemsUseCase
    @Inject lateinit var getChartItems: GetChartItemsUseCase
    @Inject lateinit var isSubscribed: IsSubscribedToChartItemUseCase
    @Inject lateinit var subscribe: SubscribeToChartItemUseCase
    @Inject lateinit var unsubscribe: UnsubscribeFromChartItemUseCase
    @Inject lateinit var timerManager: TimerManager
    @Inject lateinit var trackClick: TrackClickUseCase
    @Inject lateinit var trackPageLoad: TrackPageLoadUseCase

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read takes the shadow of the application's current AlarmManager.
     */
    private val alarms get() = shadowOf(application.getSystemService(AlarmManager::class.java))
    /**
     * Replaced in setUp for every test, so no state carries over between tests.
     */
    private lateinit var viewModel: ChartViewModel

    @Before
    fun setUp() {
        // The tag SDK may be built once per process; each test builds the graph anew.
        isNpoTagCreated = false
        // Runs after the flag reset, because building the graph creates the tag SDK again.
        hiltRule.inject()
        // POST_NOTIFICATIONS is a runtime permission; it is granted so that the alarm's
        // notification can be posted.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        viewModel = ChartViewModel(
            getSubscribedChartItems, getChartItems, isSubscribed, subscribe, unsubscribe, timerManager, trackClick, trackPageLoad,
        )
    }

    @Test
    fun subscribedItemAlertsFiveMinutesBeforeItsBroadcast() {
        val item = chartItem("northern-tide")

        viewModel.subscribe(item)
        // subscribe stores the item asynchronously, so the test polls the stored state rather than
        // reading it at once.
        waitFor { subscribedIds().contains("northern-tide") }

        // single() also asserts that exactly one alarm was scheduled.
        val alarm = alarms.scheduledAlarms.single()
        // For example, a broadcastTime of 20:00 gives an expected trigger of 19:55 as epoch
        // millis. The !! fails the test if the row has no broadcast time.
        assertEquals(item.broadcastTime!!.minusMinutes(5).toInstant().toEpochMilli(), alarm.triggerAtTime)
        // Delivered as Android delivers the alarm's broadcast to its receiver.
        application.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        // The broadcast reaches the receiver, which posts the notification asynchronously; the
        // test waits for it.
        waitFor { notifications().isNotEmpty() }

        // "android.text" is the notification's text extra. The text doubles as the assertion
        // message, so a failure shows what was posted.
        val text = notifications().single().extras.getCharSequence("android.text").toString()
        assertTrue(text, text.contains("Northern Tide") && text.contains("Kestrel Row"))
        // The alert fires once: the subscription and its entry are gone.
        waitFor { subscribedIds().isEmpty() }
        // The entry name is "subscribed_chart_item-" followed by the track id; the same form is
        // used in the other tests.
        assertNull(timerManager.findEntry("subscribed_chart_item-northern-tide"))
    }

    @Test
    fun unsubscribingCancelsTheAlert() {
        val item = chartItem("glass-orchard")
        viewModel.subscribe(item)
        waitFor { subscribedIds().contains("glass-orchard") }

        viewModel.unsubscribe(item)
        waitFor { subscribedIds().isEmpty() }

        // Unsubscribing must leave no scheduled alarm behind.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertNull(timerManager.findEntry("subscribed_chart_item-glass-orchard"))
    }

    @Test
    fun bootAndAppUpdateSetTheStoredAlarmsAgain() {
        viewModel.subscribe(chartItem("glass-orchard"))
        waitFor { subscribedIds().isNotEmpty() }

        // For each action, every alarm is cancelled first, so the count afterwards holds only what
        // that action's receiver set again. toList() walks a snapshot while the alarms are being
        // cancelled.
        listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED).forEach { action ->
            alarms.scheduledAlarms.toList().forEach { application.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
            // The broadcast goes to the manifest receivers for this action; idling the looper runs
            // their onReceive.
            application.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            // The action is the assertion message, so a failure names which broadcast did not
            // restore the alarm.
            assertEquals(action, 1, alarms.scheduledAlarms.size)
        }
    }

    @Test
    fun anItemWithoutBroadcastTimeIsStoredWithoutAlert() {
        viewModel.subscribe(chartItem("slow-comet"))
        waitFor { subscribedIds().contains("slow-comet") }

        assertTrue(alarms.scheduledAlarms.isEmpty())
        // Equivalent to asserting that no entry exists for the track.
        assertFalse(timerManager.findEntry("subscribed_chart_item-slow-comet") != null)
    }

    @After
    fun allowNextStart() {
        // Reset again so that the next test, or the next class in the same process, can create the
        // tag SDK.
        isNpoTagCreated = false
    }

    /**
     * Loads the chart as the screen does and returns the row of the track.
     */
    private fun chartItem(trackId: String): ChartItem {
        // Keeps the LiveData actively observed, as the screen's observer would. The observer is
        // never removed, and each call adds another.
        viewModel.chartItemsWithHeadersLiveData.observeForever { }
        viewModel.fetchChartItems("ch-1")
        // The list mixes headers and ChartItems, so only ChartItem rows are matched by trackId.
        waitFor { viewModel.chartItemsWithHeadersLiveData.value.orEmpty().any { (it as? ChartItem)?.trackId == trackId } }
        // single() also fails if the track appears more than once.
        return viewModel.chartItemsWithHeadersLiveData.value!!.filterIsInstance<ChartItem>().single { it.trackId == trackId }
    }

    /**
     * Checks only these three track ids and returns those still subscribed, in this order;
     * runBlocking lets the use case run from the test thread.
     */
    private fun subscribedIds() = runBlocking { listOf("northern-tide", "glass-orchard", "slow-comet").filter { isSubscribed(ChartItem(trackId = it)) } }

    /**
     * The shadow's list of every notification posted through the manager.
     */
    private fun notifications() = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Idles the looper before each check, so work already posted is handled first. It sleeps 20 ms
     * between rounds so that background requests and storage can progress. After 20 seconds, check
     * throws IllegalStateException("timed out").
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before any test builds the graph, so the app's requests go to the stub server.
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
