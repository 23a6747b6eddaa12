/*
 * Builds a real tag instance whose single plugin puts every tag event into a queue, initializes
 * the library for TEST, and creates a player from it. `load` starts `loadSource` on the main
 * dispatcher and keeps running the Robolectric main looper until the load finishes. Each test then
 * moves the looper's clock to drive playback. The first test plays a ten-minute on-demand source
 * and checks the listener's callbacks and the stream events in the queue. The second test plays an
 * auto-playing live source and checks its time shift within a two-hour window. After each test the
 * tag-created flag is cleared, so the next test can build a new tag.
 */
package nl.telmelia.player.library.presentation.bitmovin

import android.app.Application
import android.os.Looper
import audio.AudioPlayerConfig
import config.PlayerConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.domain.analytics.model.PageConfiguration
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.common.model.PlayerSource
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkSubtitle
import nl.telmelia.tag.sdk.TagPlugin
import nl.telmelia.tag.sdk.builder.npotag.BuilderContext
import nl.telmelia.tag.sdk.builder.npotag.NpoTagFactoryImpl
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import nl.telmelia.tag.sdk.model.EnvironmentType
import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.TagEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playerapi.PlayerEventSource
import ui.PlayerUIConfig

/**
 * Plays an on-demand source through the library's player on the Bitmovin stand-in: load, play,
 * the clock moving, pause and seek reach the library's listener and the stream tracker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NPOPlayerBitmovinPlaybackTest {

    /**
     * Each test builds its own tag instance in `createPlayer`; the flag records that one was
     * created, so it is reset here for the next test.
     */
    @After
    fun allowAnotherNpoTag() {
        isNpoTagCreated = false
    }

    private fun createPlayer(tagEvents: LinkedBlockingQueue<TagEvent>): PlayerEventSource {
        val application = RuntimeEnvironment.getApplication()
        // The plugin forwards every tag event to the caller's queue; the queue's blocking `poll`
        // lets the first test wait for events with a timeout.
        val npoTag = NpoTagFactoryImpl().create(
            BuilderContext(
                applicationContext = application,
                brand = "radio",
                brandId = 1,
                platform = "android",
                platformVersion = "1.0",
                environment = EnvironmentType.TEST,
                isDebug = false,
                pluginsFactory = { listOf(object : TagPlugin { override fun process(tagEvent: TagEvent) { tagEvents.add(tagEvent) } }) },
                isNmoDamEnabled = false,
            )
        )
        // The library must be initialized with the tag before a player is created; no interceptors
        // are passed because nothing here goes over the network.
        NPOPlayerLibrary.initialize(application, Environment.TEST, emptyList(), npoTag, false)
        return NPOPlayerLibrary.createPlayer(
            application,
            PlayerConfig.create(PageConfiguration("player")),
            AudioPlayerConfig(),
            PlayerUIConfig(),
        )
    }

    /**
     * The player loads on the main thread, which is this test's: runs the main looper until the
     * load is done.
     */
    private fun load(player: PlayerEventSource, config: NPOSourceConfig) {
        // The main dispatcher posts to the paused main looper, so the launched job can only move
        // forward when the loop below runs that looper.
        val loading = CoroutineScope(Dispatchers.Main).launch { player.loadSource(config) }
        while (!loading.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads post its results back between idles.
            Thread.sleep(10)
        }
        // This runs anything posted to the looper as the load completed, such as listener
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playingASourceSendsTheEventsToTheListenerAsTheClockMoves() {
        val tagEvents = LinkedBlockingQueue<TagEvent>()
        val player = createPlayer(tagEvents)
        val heard = mutableListOf<String>()
        var loaded: PlayerSource? = null
        // Each callback is recorded as a short string; positions are cut to whole seconds, so 2.9
        // s would read as `time 2`.
        player.eventEmitter.addListener(object : PlayerListener {
            override fun onSourceLoad(currentPosition: Double) { heard += "load" }
            override fun onSourceLoaded(currentPosition: Double, playerSource: PlayerSource) {
                heard += "loaded"
                loaded = playerSource
            }
            override fun onReady(currentPosition: Double) { heard += "ready" }
            override fun onPlay(currentPosition: Double) { heard += "play" }
            override fun onPlaying(currentPosition: Double) { heard += "playing" }
            override fun onTimeChanged(currentPosition: Double) { heard += "time ${currentPosition.toInt()}" }
            override fun onPaused(currentPosition: Double) { heard += "paused ${currentPosition.toInt()}" }
            override fun onSeek(from: Double, to: Double) { heard += "seek ${from.toInt()}->${to.toInt()}" }
        })

        load(player, episode)
        // Loading alone yields these three callbacks and no play events.
        assertEquals(listOf("load", "loaded", "ready"), heard)
        assertEquals("episode-1", loaded!!.sourceConfig.uniqueId)
        // The 600.0 s duration comes from the episode's `durationInMillis` of 600_000.
        assertEquals(600.0, loaded!!.duration, 0.0)
        assertFalse(loaded!!.isLive)

        // Clearing here means the next assertion holds only the callbacks from `play` onward.
        heard.clear()
        player.play()
        // Moving the clock 3 s gives one time callback per second: `time 1`, `time 2` and `time
        // 3`.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(player.isPlaying)
        assertEquals(3.0, player.getCurrentTime(TimeUnit.SECONDS), 0.01)
        player.pause()
        player.seekTo(120.0)
        // Seeking past the end is clamped: the target of 900 s is reported as 600, the duration,
        // as the expected `seek 120->600` shows.
        player.seekTo(900.0)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(
            listOf("play", "playing", "time 1", "time 2", "time 3", "paused 3", "seek 3->120", "seek 120->600"),
            heard,
        )
        assertTrue(player.isPaused)
        // After that clamped seek the position is the 600 s end, and the duration reads the same
        // in milliseconds (600_000).
        assertEquals(600.0, player.getCurrentTime(TimeUnit.SECONDS), 0.0)
        assertEquals(600_000.0, player.getDuration(TimeUnit.MILLISECONDS), 0.0)

        // Each `poll` waits up to 5 s and returns null when nothing arrives, which ends the
        // sequence. `takeWhile` stops at the first seek event, so only the events before the seeks
        // are compared.
        val streamEvents = generateSequence { tagEvents.poll(5, TimeUnit.SECONDS) }
            .map { it.eventType }
            .takeWhile { it != EventType.STREAM_SEEK }
            .toList()
        // Loading gives two stream events, `play` adds the start, and `pause` adds the pause, in
        // that order.
        assertEquals(
            listOf(EventType.STREAM_LOAD, EventType.STREAM_LOAD_COMPLETE, EventType.STREAM_START, EventType.STREAM_PAUSE),
            streamEvents,
        )
    }

    @Test
    fun aLiveStreamWithAutoPlayStartsAtTheLiveEdgeAndTimeShiftsWithinItsWindow() {
        val player = createPlayer(LinkedBlockingQueue())
        val seeks = mutableListOf<Pair<Double, Double>>()
        player.eventEmitter.addListener(object : PlayerListener {
            override fun onSeek(from: Double, to: Double) { seeks += from to to }
        })

        // The live config sets `autoPlay`, so the source is already playing once `load` returns.
        load(player, live)
        assertTrue(player.isLive)
        assertTrue(player.isPlaying)
        // Playback starts at the live edge, which is a time shift of 0 within half a second.
        assertEquals(0.0, player.getTimeShift(TimeUnit.SECONDS), 0.5)
        // The maximum time shift is negative, so negating it gives the window length in seconds:
        // 7200 s, two hours.
        val window = -player.getMaxTimeShift(TimeUnit.SECONDS)
        assertEquals(7200.0, window, 0.0)

        // Going 600 s back from the current position gives a shift of -600.
        player.seekTo(player.getCurrentTime(TimeUnit.SECONDS) - 600)
        assertEquals(-600.0, player.getTimeShift(TimeUnit.SECONDS), 0.5)
        // Three hours back, 10800 s, would overshoot the 7200 s window, so the shift stops at
        // -7200, the window's start.
        player.seekTo(player.getCurrentTime(TimeUnit.SECONDS) - 3 * 60 * 60)
        assertEquals(-window, player.getTimeShift(TimeUnit.SECONDS), 0.5)
        // Positions are seconds into the live window: from its end, 600 s back, then to its start.
        assertEquals(listOf(window, window - 600, 0.0), listOf(seeks[0].first, seeks[0].second, seeks[1].second).map { Math.round(it).toDouble() })

        player.pause()
        // Five seconds of clock time pass while paused.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertTrue(player.isPaused)
        // The shift is still the window's start after the pause.
        assertEquals(-window, player.getTimeShift(TimeUnit.SECONDS), 0.5)
    }

    /**
     * The live source has no duration (`durationInMillis` is null) and is the only config here
     * that sets `autoPlay`.
     */
    private val live = object : NPOSourceConfig {
        override val uniqueId = "channel-one"
        override val streamUrl = "https://streams.example/channel-one.mpd"
        override val title = "Channel one"
        override val description = null
        override val imageUrl = null
        override val avType = AVType.AUDIO
        override val isLiveStream = true
        override val sourceType = NPOSourceType.DASH
        override val drmToken = null
        override val drmExpirationInSeconds = null
        override val durationInMillis = null
        override val subtitles = emptyList<StreamLinkSubtitle>()
        override val thumbnailTrack = null
        override val preRollAdUrl = null
        override val metadata = emptyMap<String, String?>()
        override val autoPlay = true
    }

    /**
     * The on-demand episode is 600_000 ms long and does not set `autoPlay`, so `play()` has to be
     * called explicitly.
     */
    private val episode = object : NPOSourceConfig {
        override val uniqueId = "episode-1"
        override val streamUrl = "https://streams.example/episode-1.mpd"
        override val title = "Episode one"
        override val description = null
        override val imageUrl = null
        override val avType = AVType.AUDIO
        override val isLiveStream = false
        override val sourceType = NPOSourceType.DASH
        override val drmToken = null
        override val drmExpirationInSeconds = null
        override val durationInMillis = 600_000L
        override val subtitles = emptyList<StreamLinkSubtitle>()
        override val thumbnailTrack = null
        override val preRollAdUrl = null
        override val metadata = emptyMap<String, String?>()
    }
}
