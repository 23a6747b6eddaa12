/*
 * Drives the app's player under Robolectric from a fresh launch, polling the main looper with
 * idleUntil until the player, the mini player or a sheet reaches the state a step expects. The
 * lazy activity and the getters built on it give every test the launched MainActivity, its player
 * view model and player, and the mini player binding. Each test begins with liveChannelPlaying,
 * then reaches on-demand playback through playEpisode and More-tab screens through openFromMore.
 * Progress is judged from the player's source config, the view models' LiveData and the collected
 * tracking events, and views are tapped directly or through Compose semantics click actions.
 */
package nl.obleria.npo.presentation.player

import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import buttons.PlayerButtonsAdapter
import androidx.core.os.bundleOf
import nl.obleria.npo.presentation.SearchFavoritesChannelsTest
import nl.obleria.npo.presentation.databinding.FragmentMoreOptionsBinding
import nl.obleria.npo.presentation.player.more.MoreOptionsFragment
import nl.obleria.npo.presentation.podcast.detail.PodcastDetailFragment
import cast.sdk.OptionsProvider
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.CardItemBinding3
import java.time.Duration
import java.util.concurrent.TimeUnit
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.player.speedselector.PlayerSpeedSelectorFragment
import app.ui.binding.FragmentPlayerSpeedSelectorBinding
import android.view.View
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.sleeptimer.SleepTimerViewModel
import nl.obleria.npo.presentation.player.queue.QueueFragment
import nl.obleria.npo.presentation.player.queue.QueueListAdapter
import nl.obleria.npo.presentation.databinding.FragmentQueueBinding
import nl.obleria.npo.presentation.databinding.FragmentPlayerQueueBinding
import nl.obleria.npo.presentation.player.queue.PlayerQueueFragment
import nl.obleria.npo.presentation.databinding.FragmentSleeptimerBinding
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerButton
import nl.obleria.npo.domain.model.QueueItemHeader
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.bitmovin.player.PlayerView
import nl.obleria.npo.presentation.player.visualradio.VisualRadioActivity
import nl.telmelia.player.library.presentation.view.NPOVideoPlayerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/**
 * The player's jobs from the app's start (StartTest's way), against the stand-in server's data:
 * the live channel the app starts with, the mini player and the player sheet.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the player library keeps the stream-link address of the first server per sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.player"])
class PlayerJobsTest {

    private val activity by lazy { StartTest.launch() as MainActivity }
    /**
     * Getters re-read on every access, so they follow whatever the activity holds at that moment
     * rather than a value captured once.
     */
    private val playerViewModel get() = activity.playerViewModel
    /**
     * Throws NullPointerException whenever the view model has no player; idleUntil does not catch
     * exceptions thrown by its condition.
     */
    private val player get() = playerViewModel.player!!
    /**
     * Throws whenever the activity has no mini player binding.
     */
    private val miniPlayer: CardItemBinding3 get() = activity.miniPlayerBinding!!

    /**
     * Both conditions must hold in the same poll: audio alone is not enough, the mini player must
     * also show the live programme's title from the server's data.
     */
    private fun liveChannelPlaying() = idleUntil {
        player.isPlaying && miniPlayer.titleText.text.toString() == "The Morning Show"
    }

    /**
     * Builds a podcast episode whose title and audio url follow from the id, e.g. "e1" gives
     * "Episode e1" and an url ending in "/e1.mp3"; duration is 600 unless given.
     */
    private fun episode(id: String, duration: Long = 600) =
        Episode(id = id, type = EpisodeType.PODCAST, title = "Episode $id", duration = duration, audioUrl = "https://media.example/$id.mp3")

    /**
     * Requesting playback is not enough to proceed on.
     */
    private fun playEpisode(episode: Episode) {
        playerViewModel.playItem(episode)
        // Waits for this episode's id as the source's unique id, so the live channel that was
        // already playing cannot satisfy the check.
        idleUntil { player.isPlaying && player.getSourceConfig()?.uniqueId == episode.id }
    }

    @Test
    fun theLiveChannelPlaysWithItsProgrammeAndTrackOnTheMiniPlayerAndTheSheet() {
        liveChannelPlaying()
        assertEquals("Anna Bakker, Joost Mulder", miniPlayer.subtitleText.text.toString())
        // The live channel reports Playing here, while an on-demand episode leaves the state Idle,
        // as the on-demand test checks.
        assertEquals(NowPlayingState.Playing, playerViewModel.nowPlayingState.value)

        // Tapping the mini player opens the player sheet, found below by a tag equal to its
        // class's simple name.
        miniPlayer.root.performClick()
        // The fragment is only added after the looper runs, so this polls for the tag before the
        // cast on the next line.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName) as PlayerControlFragment
        val content = PlayerControlFragmentBinding.bind(sheet.requireView()).content
        idleUntil { content.titleText.text.toString() == "The Morning Show" }
        assertEquals("Northern Tide - The Harbour Lights", content.nowPlayingText.text.toString())

        // The live channel's buttons all fit on the sheet, so none is left for the more sheet.
        val main = playerViewModel.mainPlayerButtons.apply { observeForever {} }
        val more = playerViewModel.morePlayerButtons.apply { observeForever {} }
        // Both lists are observed so they stay active, and are checked only once each has emitted
        // a non-null value.
        idleUntil { main.value != null && more.value != null }
        assertTrue(main.value!!.none { it.type == PlayerButton.Type.More })
        assertEquals(emptyList<PlayerButton>(), more.value)
    }

    @Test
    fun theMiniPlayerPausesAndPlays() {
        liveChannelPlaying()
        // The primary button toggles playback; each press is checked first through the view
        // model's state and then on the player itself.
        miniPlayer.primaryButton.performClick()
        idleUntil { playerViewModel.playerState.value == PlayerState.PAUSED }
        assertFalse(player.isPlaying)

        miniPlayer.primaryButton.performClick()
        idleUntil { playerViewModel.playerState.value == PlayerState.PLAYING }
        assertTrue(player.isPlaying)
    }

    @Test
    fun anOnDemandItemShowsOnTheMiniPlayerSeeksAndChangesSpeed() {
        liveChannelPlaying()
        playEpisode(episode("e1"))
        assertEquals("Episode e1", miniPlayer.titleText.text.toString())
        assertEquals(NowPlayingState.Idle, playerViewModel.nowPlayingState.value)

        playerViewModel.seekTo(120.0)
        // The position is read back in seconds with half a second of tolerance, so seeking to
        // 120.0 passes anywhere from 119.5 to 120.5.
        assertEquals(120.0, player.getCurrentTime(TimeUnit.SECONDS), 0.5)

        // Drops all tracking events collected so far, so the counts below only see what the speed
        // sheet sends.
        StubServer.collected().clear()
        val speedSheet = PlayerSpeedSelectorFragment()
        speedSheet.show(activity.supportFragmentManager, null)
        idleUntil { speedSheet.view != null }
        val sheet = FragmentPlayerSpeedSelectorBinding.bind(speedSheet.requireView())
        val balls = sheet.ballRecyclerView
        // Waits for the four speed balls to be laid out; the one at index 2 is expected to set
        // 1.5x.
        idleUntil { balls.childCount == 4 }
        balls.getChildAt(2).findViewById<View>(R.id.ball)!!.performClick()
        // One second of looper time lets the chosen speed reach the player before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(1.5f, player.playbackSpeed)

        // The sheet's play/pause is tracked as its play button; the speed the sheet opened with is
        // not tracked as a change, the chosen one is.
        sheet.controls.controlPlay.performClick()
        // Keeps only the events that carry a "click" map; any other event maps to null and is
        // dropped.
        fun clicks() = StubServer.collected().mapNotNull { it["click"] as Map<*, *>? }
        idleUntil { clicks().any { it["name"] == "knop-afspelen" && it["chapter2"] == "playback_speed" } }
        idleUntil { clicks().any { it["name"].toString().startsWith("snelheid") } }
        // Exactly one speed event: the chosen speed is tracked, the speed the sheet opened with is
        // not.
        assertEquals(1, clicks().count { it["name"].toString().startsWith("snelheid") })
    }

    @Test
    fun theQueuedItemPlaysWhenTheOneBeforeEnds() {
        liveChannelPlaying()
        val episodes = ViewModelProvider(activity)[EpisodeViewModel::class.java]
        // e3 is queued before e2, and the one queued first is expected to play next.
        episodes.queueEpisode(episode("e3"))
        episodes.queueEpisode(episode("e2"))
        // A 5-unit episode so that the 6 seconds of looper time below run past its end.
        playEpisode(episode("e1", duration = 5))

        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        idleUntil { player.getSourceConfig()?.uniqueId == "e3" && player.isPlaying }
        // After e3 is taken from the queue, only e2 remains queued.
        assertEquals(listOf("e2"), playerViewModel.queuedItems().value.map { it.identifier })
    }

    @Test
    fun theRadioNewsBulletinPlaysTheLatestNews() {
        liveChannelPlaying()
        playerViewModel.playRadioNews()
        // A prefix match, so anything the stream url carries after the bulletin's path does not
        // matter.
        idleUntil { player.getSourceConfig()?.streamUrl?.startsWith("https://audio.example/news/rn-1.mp3") == true }
    }

    @Test
    fun theSleepTimerPausesThePlayerAtItsEndUnlessCancelled() {
        liveChannelPlaying()
        val sleepTimer = ViewModelProvider(activity)[SleepTimerViewModel::class.java]
        // A two-minute timer; after one minute the countdown must read one minute and some
        // seconds.
        sleepTimer.setSleepTimer(TimeUnit.MINUTES.toMillis(2))
        idleUntil { sleepTimer.timerActive.value == true }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES)
        assertTrue(sleepTimer.countDownText.value!!.startsWith("00:01:"))
        sleepTimer.cancelSleepTimer()
        // Two more minutes would run past the cancelled timer's end; the player still playing
        // shows the cancel held.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES)
        assertTrue(player.isPlaying)

        sleepTimer.setSleepTimer(TimeUnit.MINUTES.toMillis(1))
        // 62 seconds covers the one-minute timer with two seconds to spare before the pause is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(62, TimeUnit.SECONDS)
        idleUntil { !player.isPlaying }
        assertEquals(false, sleepTimer.timerActive.value)
    }

    /** Opens a screen from the More tab by its action, as its entry does. */
    private fun openFromMore(action: Int): Fragment {
        // single() throws unless exactly one NavHostFragment is attached.
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The More destination is entered first so the action id is resolved from it, as its entry
        // would be.
        navHost.navController.navigate(R.id.moreFragment)
        navHost.navController.navigate(action)
        // The primary navigation fragment is the current destination; its view being non-null
        // means the screen has been created.
        idleUntil { navHost.childFragmentManager.primaryNavigationFragment?.view != null }
        return navHost.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun theQueueScreenListsTheQueueRemovesAnItemAndClearsIt() {
        liveChannelPlaying()
        val episodes = ViewModelProvider(activity)[EpisodeViewModel::class.java]
        episodes.queueEpisode(episode("e2"))
        episodes.queueEpisode(episode("e3"))
        // The screen's rows hold either a player item or a queue header; titles reads either kind.
        val screen = FragmentQueueBinding.bind((openFromMore(R.id.action_moreFragment_to_queue) as QueueFragment).requireView())
        val adapter = screen.recyclerView.adapter as QueueListAdapter
        val titles = { adapter.currentList.map { (it.item as? PlayerItem)?.title ?: (it.item as QueueItemHeader).title } }
        // Five rows: the now-playing header, the current item, the up-next header and the two
        // queued episodes.
        idleUntil { titles().size == 5 }
        // Row 1, the currently playing item, is left out of the comparison.
        assertEquals(listOf("Now playing", "Up next", "Episode e2", "Episode e3"), titles().filterIndexed { i, _ -> i != 1 })

        // In selection mode a tapped row leaves the queue.
        screen.selectionBar.textButtonEnd.performClick()
        // Waits for selection mode's bottom actions and for row 3, Episode e2, to be laid out
        // before tapping it.
        idleUntil { screen.bottomActions.root.visibility == View.VISIBLE && screen.recyclerView.findViewHolderForAdapterPosition(3) != null }
        (screen.recyclerView.findViewHolderForAdapterPosition(3) as QueueListAdapter.ItemViewHolder).binding!!.container.performClick()
        // drop(2) skips the now-playing header and its item; only Episode e3 is left under Up
        // next.
        idleUntil { titles().drop(2) == listOf("Up next", "Episode e3") }

        screen.bottomActions.clearButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the now-playing header and its item remain, the queue is empty and the bottom
        // actions are hidden again.
        idleUntil { titles().size == 2 }
        assertTrue(playerViewModel.queuedItems().value.isEmpty())
        assertEquals(View.GONE, screen.bottomActions.root.visibility)
    }

    @Test
    fun theQueueSheetRemovesTheSelectedItems() {
        liveChannelPlaying()
        val episodes = ViewModelProvider(activity)[EpisodeViewModel::class.java]
        listOf("e2", "e3", "e4").forEach { episodes.queueEpisode(episode(it)) }
        val sheet = PlayerQueueFragment()
        sheet.show(activity.supportFragmentManager, null)
        idleUntil { sheet.view != null }
        val queue = FragmentPlayerQueueBinding.bind(sheet.requireView())
        // Looks only at laid-out children, so a row is null until the list has bound it; rows
        // whose holder has no binding are skipped.
        fun row(title: String) = (0 until queue.queueList.childCount)
            .mapNotNull { (queue.queueList.getChildViewHolder(queue.queueList.getChildAt(it)) as QueueListAdapter.ViewHolder).binding }
            .firstOrNull { it.title.text.toString() == title }
        idleUntil { row("Episode e4") != null }

        // Edit mode: a tapped row is selected, and the remove button takes the selected rows.
        queue.header.textButtonStart.performClick()
        // Edit mode is ready once its bar shows and the rows show their checkboxes.
        idleUntil { queue.editBar.root.visibility == View.VISIBLE && row("Episode e4")?.checkbox?.visibility == View.VISIBLE }
        row("Episode e2")!!.itemContainer.performClick()
        row("Episode e4")!!.itemContainer.performClick()
        // With e2 and e4 selected, the remove button's text carries the count 2.
        assertEquals(activity.getString(app.res.Strings.selectedCount, 2), queue.editBar.buttonClear.text.toString())
        queue.editBar.buttonClear.performClick()
        // Removing the two selected rows leaves e3 alone in the queue, and edit mode ends.
        idleUntil { playerViewModel.queuedItems().value.map { it.identifier } == listOf("e3") }
        assertEquals(View.GONE, queue.editBar.root.visibility)
    }

    @Test
    fun theSleepTimerScreenOpensWithItsSelectionAndShowsTheRunningTimer() {
        liveChannelPlaying()
        val screen = FragmentSleeptimerBinding.bind(openFromMore(R.id.action_moreFragment_to_sleepTimer).requireView())
        assertEquals("Sleep timer", screen.toolbarLayout.titleView.text.toString())
        val sleepTimer = ViewModelProvider(activity)[SleepTimerViewModel::class.java]
        // The Compose buttons, found by their text and tapped through their click action.
        fun button(text: String): SemanticsNode? {
            // Flattens the semantics tree depth first, each node before its children.
            fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
            // Returns null until the Compose root is attached, so the callers below retry through
            // idleUntil.
            val root = (screen.composeView.getChildAt(0) as? RootForTest)?.semanticsOwner?.rootSemanticsNode ?: return null
            return nodes(root).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                    node.config.getOrNull(SemanticsActions.OnClick) != null
            }
        }
        idleUntil { button("Start timer") != null }
        // Runs the button's click action directly instead of sending a touch.
        button("Start timer")!!.config[SemanticsActions.OnClick].action!!()
        idleUntil { button("Stop timer") != null }
        // A running timer shows a countdown that starts with "00:".
        assertTrue(sleepTimer.countDownText.value!!.startsWith("00:"))

        button("Stop timer")!!.config[SemanticsActions.OnClick].action!!()
        idleUntil { button("Start timer") != null }
        assertEquals(false, sleepTimer.timerActive.value)
    }

    @Test
    fun visualRadioPlaysTheChannelsVideoFullScreen() {
        liveChannelPlaying()
        miniPlayer.root.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)?.view != null }
        val sheet = PlayerControlFragmentBinding.bind(
            activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)!!.requireView()
        )
        // The news bulletin's buttons offer visual radio.
        tapPlayerButton(sheet.content.recyclerView, "News")
        // The News button switches to the bulletin, whose buttons then offer visual radio.
        idleUntil { player.getSourceConfig()?.streamUrl?.startsWith("https://audio.example/news/") == true }
        tapPlayerButton(sheet.content.recyclerView, "Visual radio")
        // Visual radio switches the source to the channel's live video stream.
        idleUntil { playerViewModel.isLiveVideo() && player.isPlaying }
        assertEquals("https://streams.example/live/radio2/video.mpd", player.getSourceConfig()!!.streamUrl)
        // The sheet shows the video.
        val video = sheet.footer.videoContainer.getChildAt(0) as NPOVideoPlayerView
        // The sheet's video must be shown, have a height and occupy part of the screen before full
        // screen is asked for.
        idleUntil { video.isShown && video.height > 0 && video.getGlobalVisibleRect(Rect()) }

        // The sheet's video asks for full screen: the visual radio activity shows the same player.
        video.setFullScreen(true)
        // Asking for full screen starts an activity; the poll waits for that start to be recorded.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VisualRadioActivity::class.java.name, intent.component?.className)
        // The recorded intent is replayed into a real VisualRadioActivity, since Robolectric does
        // not launch it by itself.
        val fullScreen = Robolectric.buildActivity(VisualRadioActivity::class.java, intent).setup().get()
        val fullScreenVideo = fullScreen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as NPOVideoPlayerView
        // The full screen view must hold a player view with a player attached before it leaves
        // full screen.
        idleUntil { playerViewOf(fullScreenVideo)?.getPlayer() != null }
        fullScreenVideo.setFullScreen(false)
        // Leaving full screen finishes the visual radio activity.
        assertTrue(fullScreen.isFinishing)
    }

    @Test
    fun theFeedButtonOfAPlayingPodcastEpisodeOpensItsPodcast() {
        liveChannelPlaying()
        val navController = SearchFavoritesChannelsTest.navController(activity)
        // Opens the podcast whose id is "pf-1"; its first episode row is then played from its own
        // button.
        navController.navigate(R.id.podcastDetailFragment, bundleOf("id" to "pf-1"))
        val episodes = SearchFavoritesChannelsTest.awaitView(activity) {
            it.findViewById<RecyclerView>(R.id.episodes_recycler_view)?.findViewHolderForAdapterPosition(0)
        }
        episodes.itemView.findViewById<View>(R.id.play_pause_button)!!.performClick()
        // Playback of the episode is confirmed before navigating back, so the mini player below
        // shows it.
        idleUntil { player.isPlaying && playerViewModel.currentItemLiveData.value is Episode }
        navController.popBackStack()

        miniPlayer.root.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)!!
        val content = PlayerControlFragmentBinding.bind(sheet.requireView()).content
        // The feed button is among the sheet's More options.
        tapPlayerButton(content.recyclerView, activity.getString(R.string.more))
        idleUntil { sheet.childFragmentManager.fragments.any { it is MoreOptionsFragment && it.view != null } }
        val more = sheet.childFragmentManager.fragments.filterIsInstance<MoreOptionsFragment>().single()
        tapPlayerButton(FragmentMoreOptionsBinding.bind(more.requireView()).recyclerView, activity.getString(R.string.default_feed_button))
        // The feed button closes the player sheet and opens the episode's podcast, checked by its
        // "pf-1" argument.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName) == null }
        val podcast = SearchFavoritesChannelsTest.currentFragment(activity) as PodcastDetailFragment
        assertEquals("pf-1", podcast.requireArguments().getString("id"))
    }

    @Test
    fun theCastButtonsProviderBuildsItsOptionsAndFindsNoDevice() {
        liveChannelPlaying()
        // The Cast framework's part: it builds its options through the provider the manifest names.
        val app = activity.application
        // Reads the provider class name from the manifest meta-data under the key the Cast
        // framework looks up.
        val providerName = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!
        // Builds the provider by reflection through its no-argument constructor, as the framework
        // would.
        val options = (Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(app)
        assertTrue(options.isAutoStopOnEnd) // the receiver stops when the session ends

        miniPlayer.root.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)?.view != null }
        val content = PlayerControlFragmentBinding.bind(
            activity.supportFragmentManager.findFragmentByTag(PlayerControlFragment::class.java.simpleName)!!.requireView()
        ).content
        // The latest dialog is kept so a picker appearing after the click would show up as a
        // different dialog.
        val dialogBefore = ShadowDialog.getLatestDialog()
        content.castButton.performClick()
        // Half a second of looper time for any discovery or dialog the click starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // No device is found: no device picker, no session, the button still offers to cast.
        assertEquals(dialogBefore, ShadowDialog.getLatestDialog())
        assertEquals(false, playerViewModel.castActiveState.value)
        assertEquals(activity.getString(R.string.accessibility_cast_cta), content.castButton.contentDescription)
    }

    /**
     * Depth-first search for the first PlayerView, the view itself or any descendant; null if
     * there is none.
     */
    private fun playerViewOf(view: View): PlayerView? = view as? PlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { playerViewOf(group.getChildAt(it)) } }

    // Each test starts the app anew; the tag SDK may be built once per process otherwise.
    @Before
    @After
    fun allowNextStart() {
        // Closing both before and after keeps a leftover app from one test out of the next.
        StartTest.closeApp()
    }

    companion object {
        /**
         * Runs the main looper, its clock moving on for frames and transitions, until the condition
         * holds; network calls run on their own threads.
         */
        fun idleUntil(condition: () -> Boolean) {
            // At most 500 rounds, each moving the looper clock 50 ms and sleeping 20 ms of real
            // time: up to 25 seconds of looper time and about 10 seconds of sleep.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The condition is checked only after an idle step, so at least one step always
                // runs, even when it already holds.
                if (condition()) return
                // The real sleep gives network threads time to deliver results back to the main
                // looper.
                Thread.sleep(20)
            }
            // Reached only when all 500 rounds pass without the condition holding.
            throw AssertionError("timed out")
        }

        /** Taps the sheet's player button with this text once the button list shows it, scrolled to it. */
        fun tapPlayerButton(buttons: RecyclerView, text: String) {
            // Searches only the laid-out children, so an existing button that is scrolled off
            // screen is not found here.
            fun button() = (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }.firstOrNull { it.text.toString() == text }
            val list = { (buttons.adapter as PlayerButtonsAdapter).currentList }
            // First waits for the adapter's list to contain the button, which may come before it
            // is laid out.
            idleUntil { list().any { it.text == text } }
            // The index is found in the adapter's list; the wait above ensures it exists before
            // scrolling to it.
            buttons.scrollToPosition(list().indexOfFirst { it.text == text })
            // After scrolling, waits for the button's view to be bound before clicking it.
            idleUntil { button() != null }
            button()!!.performClick()
        }

        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
