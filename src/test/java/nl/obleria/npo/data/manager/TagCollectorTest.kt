package nl.obleria.npo.data.manager

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import androidx.navigation.fragment.NavHostFragment
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * The app's tag events reach the stand-in collector: started as StartTest starts it, home's page
 * view, the programmes overview's page view, the listen-live click and the live stream it plays (the channel c-1) each
 * arrive with the page, chapters, click and stream fields that AnalyticsManagerImpl and the
 * player library's stream tracker give them.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the player library keeps the stream-link address of the first server per sandbox.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.telmelia.tag.sdk.govolteplugin"])
class TagCollectorTest {

    @Before
    fun startServer() {
        val server = "http://localhost:${StubServer.start(0, null)}"
        System.setProperty(SERVER_URL_PROPERTY, server)
        System.setProperty(StreamLinkModule.BASE_URL_PROPERTY, "$server/")
        StubServer.collected().clear()
    }

    @After
    fun clearServerSetting() {
        System.clearProperty(SERVER_URL_PROPERTY)
        System.clearProperty(StreamLinkModule.BASE_URL_PROPERTY)
        StartTest.closeApp()
    }

    @Test
    fun pagesClicksAndStreamsReachTheCollector() {
        val activity = launch()
        val home = awaitEvent { it.npo["event"] == "page_view" && it.npo["page"] == "home" }
        assertEquals("home", home.npo["chapter1"])
        assertEquals("radio2", home.npo["brand"])

        val navController = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single().navController
        navController.navigate(R.id.programOverviewFragment)
        val programs = awaitEvent { it.npo["event"] == "page_view" && it.npo["page"] == "programs" }
        assertEquals(listOf("programs", null, null), programs.chapters())
        navController.popBackStack()
        idle()

        activity.findViewById<android.view.View>(R.id.listenLiveButton)!!.performClick()
        val click = awaitEvent { it.npo["event"] == "click" && it.npo["page"] == "home" }
        assertEquals(
            listOf("afspelen", "action", "home", "live_audio", null),
            listOf("name", "type", "chapter1", "chapter2", "chapter3").map { click.click[it] },
        )

        val start = awaitEvent { it.npo["event"] == "stream_start" }
        assertEquals(true, start.stream["isLive"])
        assertEquals("c-1", start.stream["id"])
        assertTrue(start.stream["liveOffset"] is Double)
    }

    private fun launch(): Activity = StartTest.launch()

    // Frames, transitions and delayed work on the main looper run as its clock moves on.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The first collected event that [matches], waiting up to ten seconds while the main looper
     * runs.
     */
    private fun awaitEvent(matches: (Map<String, Any?>) -> Boolean): Map<String, Any?> {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            idle()
            StubServer.collected().firstOrNull(matches)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such event among " + StubServer.collected().map { it.npo["event"] to it.npo["page"] })
    }

    @Suppress("UNCHECKED_CAST")
    private val Map<String, Any?>.npo get() = this["npo"] as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val Map<String, Any?>.click get() = this["click"] as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val Map<String, Any?>.stream get() = this["stream"] as Map<String, Any?>

    private fun Map<String, Any?>.chapters() = listOf(npo["chapter1"], npo["chapter2"], npo["chapter3"])
}
