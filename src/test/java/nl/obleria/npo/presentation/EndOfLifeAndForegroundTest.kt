package nl.obleria.npo.presentation

import android.content.Intent
import android.widget.TextView
import java.time.Duration
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding
import nl.obleria.npo.presentation.player.PlayerControlFragment
import nl.obleria.npo.presentation.player.PlayerJobsTest.Companion.idleUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubs.server.StubServer

/**
 * From the app's start (StartTest's way) against the stand-in server: the end-of-life notice that
 * the server's Remote Config values hold for the app's channel, and the now playing that follows
 * the server's clock while the app is in front.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the player library keeps the stream-link address of the first server per sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["endoflife"])
class EndOfLifeAndForegroundTest {

    // The app fetches its Remote Config values as it starts: the application is created after the
    // server holds the message, as a process started later would be.
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun anEndOfLifeMessageForTheChannelOpensItsScreenWhichBackClosesWhenCancelable() {
        val shipped = StubServer.remoteConfig().put(
            "endOfLifeMessage",
            """[{"channel":"radio2","title":"Radio 2 moves","description":"Listen on in the new app.","cancelable":true}]"""
        )
        try {
            val activity = StartTest.launch()
            // Other intents may be started before it.
            var intent: Intent? = null
            idleUntil {
                intent = generateSequence { shadowOf(activity).nextStartedActivity }
                    .firstOrNull { it.component?.className == EndOfLifeActivity::class.java.name }
                intent != null
            }
            val endOfLife = Robolectric.buildActivity(EndOfLifeActivity::class.java, intent).setup().get()
            assertEquals("Radio 2 moves", endOfLife.requireViewById<TextView>(R.id.title).text.toString())
            assertEquals("Listen on in the new app.", endOfLife.requireViewById<TextView>(R.id.description).text.toString())

            endOfLife.onBackPressedDispatcher.onBackPressed()
            assertTrue(endOfLife.isFinishing)
            assertFalse(activity.isFinishing)
        } finally {
            StubServer.remoteConfig()["endOfLifeMessage"] = shipped
        }
    }

    @Test
    fun whileLiveRadioPlaysInFrontTheMiniPlayerAndTheSheetShowTheNextProgramme() {
        // The remote API answers after the app's screen is up, as over a phone's network (the
        // stand-in would answer the first now playing before Robolectric has started the activity).
        StubServer.holdAnswers()
        val activity = try {
            StartTest.launch() as MainActivity
        } finally {
            StubServer.releaseAnswers()
        }
        val miniPlayer = activity.miniPlayerBinding!!
        idleUntil { activity.playerViewModel.player?.isPlaying == true && miniPlayer.titleText.text.toString() == "The Morning Show" }
        miniPlayer.root.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)?.view != null }
        val sheet = PlayerControlFragmentBinding.bind(
            activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)!!.requireView()
        ).content
        idleUntil { sheet.titleText.text.toString() == "The Morning Show" }

        // The stand-in's next programme starts 80 minutes on; in front, the player asks every 8 seconds.
        StubServer.moveClock(Duration.ofMinutes(90))
        idleUntil { sheet.titleText.text.toString() == "Afternoon Tunes" }
        idleUntil { miniPlayer.titleText.text.toString() == "Afternoon Tunes" }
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
