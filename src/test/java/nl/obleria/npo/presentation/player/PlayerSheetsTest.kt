package nl.obleria.npo.presentation.player

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import nl.obleria.npo.StartTest
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentPlayerQueueBinding
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding
import nl.obleria.npo.presentation.messenger.MessengerFragment
import nl.obleria.npo.presentation.player.queue.PlayerQueueFragment
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.currentFragment
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.navController
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The player sheet and its queue sheet from the app's start (StartTest's way), with the live channel
 * the app starts with: both open whole, a button that leads to another screen shows it in front,
 * and the mini player's word follows the player.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the player library keeps the stream-link address of the first server per sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.player.queue"])
class PlayerSheetsTest {

    private val activity by lazy { StartTest.launch() as MainActivity }
    private val miniPlayer get() = activity.miniPlayerBinding!!

    private fun liveChannelPlaying() = awaitView(activity) { activity.playerViewModel.player?.takeIf { it.isPlaying } }

    /** Opens the player sheet from the mini player and waits for its buttons. */
    private fun openPlayerSheet(): PlayerControlFragment {
        liveChannelPlaying()
        miniPlayer.root.performClick()
        val sheet = awaitView(activity) {
            activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName) as PlayerControlFragment?
        }
        awaitView(activity) { PlayerControlFragmentBinding.bind(sheet.requireView()).content.recyclerView.getChildAt(0) }
        return sheet
    }

    /** Every control shown in the view has its whole height in the window. */
    private fun assertControlsOnScreen(view: View) {
        fun controls(view: View): List<View> = listOf(view).filter { it.isClickable && it.isShown } +
            ((view as? ViewGroup)?.children?.toList()?.flatMap { controls(it) } ?: emptyList())
        val visible = Rect()
        controls(view).forEach { assertTrue("$it is cut off", it.getGlobalVisibleRect(visible) && visible.height() == it.height) }
    }

    @Test
    fun thePlayerSheetAndItsQueueSheetOpenWhole() {
        val sheet = openPlayerSheet()
        assertControlsOnScreen(sheet.requireView())

        PlayerControlFragmentBinding.bind(sheet.requireView()).content.queueButton.performClick()
        val queue = awaitView(activity) { sheet.childFragmentManager.findFragmentByTag(PlayerQueueFragment::class.java.simpleName)?.view }
        awaitView(activity) { FragmentPlayerQueueBinding.bind(queue).queueList.getChildAt(0) }
        assertControlsOnScreen(queue)
    }

    @Test
    fun theSheetsMessageButtonShowsTheMessengerInFront() {
        val sheet = openPlayerSheet()
        val buttons = PlayerControlFragmentBinding.bind(sheet.requireView()).content.recyclerView
        awaitView(activity) { buttons.children.map { it as Button }.firstOrNull { it.text.toString() == "Message" } }.performClick()
        awaitView(activity) { currentFragment(it) as? MessengerFragment }
        assertEquals(R.id.messengerFragment, navController(activity).currentDestination?.id)
        awaitView(activity) { sheet.takeIf { it.dialog?.isShowing != true } }
        assertNull(activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName))
    }

    @Test
    fun theMiniPlayersWordFollowsThePlayer() {
        liveChannelPlaying()
        awaitView(activity) { miniPlayer.primaryButton.takeIf { it.text.toString() == "Pause" } }
        miniPlayer.primaryButton.performClick()
        awaitView(activity) { miniPlayer.primaryButton.takeIf { it.text.toString() == "Play" } }
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @Before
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
