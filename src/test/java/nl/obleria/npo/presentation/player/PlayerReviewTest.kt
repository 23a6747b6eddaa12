/*
 * Drives the whole app under Robolectric with the live channel already playing. It opens the
 * player sheet from the mini player, then tests three things: tapping a sleep timer preset,
 * checked in the sheet's drawn pixels; the news bulletin's elapsed and remaining time texts; and
 * the info sheet reached from a continue listening card. Every wait goes through idleUntil
 * polling, and a test only acts once the view or state it needs exists. The app is closed before
 * and after each test, and the server is started once for the class.
 */
package nl.obleria.npo.presentation.player

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.ui.binding.CardItemBinding2
import nl.obleria.npo.StartTest
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.awaitView
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest.Companion.currentFragment
import nl.obleria.npo.presentation.databinding.BottomSheetEpisodeInfoBinding
import nl.obleria.npo.presentation.databinding.FragmentHomeBinding
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.databinding.FragmentSleeptimerBottomsheetBinding
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding
import nl.obleria.npo.presentation.player.PlayerJobsTest.Companion.idleUntil
import nl.obleria.npo.presentation.player.PlayerJobsTest.Companion.tapPlayerButton
import nl.obleria.npo.presentation.sleeptimer.SleepTimerBottomSheetFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The player sheet's sleep timer and news bulletin, and home's continue listening, as a user meets
 * them, from the app's start (StartTest's way) with the live channel it starts with.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the player library keeps the stream-link address of the first server per sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.sleeptimer.ui"])
class PlayerReviewTest {

    private val activity by lazy { StartTest.launch() as MainActivity }

    /** The live channel playing, the player sheet opened from the mini player: its content. */
    private fun openPlayerSheet(): Pair<PlayerControlFragment, PlayerControlFragmentBinding> {
        // Waits for playback and a shown mini player, because the next line dereferences the mini
        // player's binding with !! and clicks it.
        idleUntil { activity.playerViewModel.player?.isPlaying == true && activity.miniPlayerBinding?.root?.isShown == true }
        activity.miniPlayerBinding!!.root.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName) as PlayerControlFragment
        // Returns the fragment for its childFragmentManager and a binding over its existing view
        // for the buttons.
        return sheet to PlayerControlFragmentBinding.bind(sheet.requireView())
    }

    @Test
    fun theSleepTimersTappedPresetIsTheHighlightedOne() {
        val (sheet, binding) = openPlayerSheet()
        // The sleep timer opens as a child fragment of the player sheet, not of the activity.
        // single() fails if there is not exactly one.
        tapPlayerButton(binding.content.recyclerView, "Sleep timer")
        idleUntil { sheet.childFragmentManager.fragments.any { it is SleepTimerBottomSheetFragment && it.view != null } }
        val sleepTimer = sheet.childFragmentManager.fragments.filterIsInstance<SleepTimerBottomSheetFragment>().single()
        val composeView = FragmentSleeptimerBottomsheetBinding.bind(sleepTimer.requireView()).composeView
        // Walks the Compose semantics tree depth first and returns the first node whose Text
        // equals the label and which has an OnClick action, so it gets the clickable preset and
        // not a bare label. It returns null while the ComposeView has no root yet.
        fun preset(text: String): SemanticsNode? {
            fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
            val root = (composeView.getChildAt(0) as? RootForTest)?.semanticsOwner?.rootSemanticsNode ?: return null
            return nodes(root).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                    node.config.getOrNull(SemanticsActions.OnClick) != null
            }
        }
        // Invokes the node's click action directly, which is what a tap on the preset triggers.
        idleUntil { preset("15 min") != null }
        preset("15 min")!!.config[SemanticsActions.OnClick].action!!()
        // Waits for layout to settle so the drawing below shows the selection.
        idleUntil { composeView.isLaidOut && !composeView.isLayoutRequested }

        // The sheet as drawn: the tapped preset has the selected colour inside its circle, another not.
        val window = (sleepTimer as DialogFragment).dialog!!.window!!.decorView
        // With native graphics mode, drawing the dialog's decor view into an ARGB bitmap renders
        // real pixels. Window coordinates then match bitmap coordinates.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // Samples 12 px right of the preset's left edge at its vertical centre. For bounds with
        // left 40 and centre y 300, it reads pixel (52, 300).
        fun colourInside(text: String) = preset(text)!!.boundsInWindow.let { bitmap.getPixel(it.left.toInt() + 12, it.center.y.toInt()) }
        val selected = activity.getColor(R.color.selected_preset_background)
        assertEquals(selected, colourInside("15 min"))
        assertNotEquals(selected, colourInside("60 min"))
    }

    @Test
    fun theNewsBulletinShowsItsRemainingTime() {
        val (_, binding) = openPlayerSheet()
        // matches needs the whole text to fit. 0:01 to 0:09 means at least one second has played.
        tapPlayerButton(binding.content.recyclerView, "News")
        // The stub server's bulletin lasts three minutes.
        idleUntil { Regex("0:0[1-9]").matches(binding.content.startText.text) }
        // With a three minute bulletin and 0:03 elapsed, the remaining time is 2:57, shown as
        // "-2:57", so -2:5x covers the first nine seconds. The message argument is the actual
        // text.
        assertTrue(binding.content.durationText.text.toString(), Regex("-2:5\\d").matches(binding.content.durationText.text))
    }

    @Test
    fun theContinueListeningCardsInfoSheetNamesTheItemsProgramme() {
        idleUntil { activity.playerViewModel.player?.isPlaying == true }
        // A lambda, so every call binds the current home fragment's view again instead of keeping
        // one from earlier.
        val home = { FragmentHomeBinding.bind(currentFragment(activity)!!.requireView()).homeContent }
        awaitView(activity) { home().latestBroadcastItems.rcvLbi.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // Waits until the clicked item has replaced the live channel as the source and is playing.
        idleUntil { activity.playerViewModel.player?.getSourceConfig()?.streamUrl?.contains("/bi-1.mp3") == true && activity.playerViewModel.player!!.isPlaying }
        // Listened to for a moment: an item paused at 0 s is not one to continue.
        idleUntil { (activity.playerViewModel.progressLiveData.value?.progressInSec ?: 0) > 0 }
        // Pauses through the mini player as a user would. The test then waits for the first
        // continue listening card.
        activity.miniPlayerBinding!!.primaryButton.performClick()

        val card = awaitView(activity) { home().continueListening.rcvCl.findViewHolderForAdapterPosition(0) }
        CardItemBinding2.bind(card.itemView).button.performClick()
        val info = awaitView(activity) { currentFragment(it)!!.childFragmentManager.fragments.firstOrNull { f -> f is EpisodeInfoBottomSheet && f.view != null } }
        assertEquals("The Morning Show", BottomSheetEpisodeInfoBinding.bind(info.requireView()).includedHeader.title.text.toString())
    }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @Before
    @After
    fun allowNextStart() {
        // Running before and after each test lets a test start from a closed app even if the one
        // before failed midway.
        StartTest.closeApp()
    }

    companion object {
        /**
         * One server for the whole class; its setting is cleared once all tests are done.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
