/*
 * Runs PlayerService without the app's UI. App hands Hilt a component whose injector fills the
 * service's fields with hand-built objects, sharing one in-memory database. Before each test, a
 * StubServer on a free port is set as the server and stream-link address, then the tag SDK and
 * player library are initialised in that order. After each test, both properties are cleared and
 * the tag flag is reset. Tests bind a service, load a source through load(), which pumps the main
 * looper, and then drive playback, progress saving or the media session callback.
 */
package nl.obleria.npo.presentation.player

import android.app.Application
import android.content.Intent
import android.media.session.MediaSession
import android.os.Looper
import android.view.KeyEvent
import androidx.room.Room
import app.player.getSeconds
import androidx.work.Configuration
import audiofocus.AudioFocusManager
import app.graphql.GraphQlPost
import config.BuildConfigProvider
import config.toSourceConfig
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import domain.SleepTimer
import environment.GetCurrentEnvironment
import events.PlayerEventReceiver
import events.PlayerEventSender
import events.PlayerEvents
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.data.database.AppDatabase
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.sleeptimer.TimerManager
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.player.library.domain.common.model.JWTString
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.tag.sdk.builder.npotag.BuilderContext
import nl.telmelia.tag.sdk.builder.npotag.NpoTagFactoryImpl
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import nl.telmelia.tag.sdk.model.EnvironmentType
import offline.OfflineItemRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playerapi.PlayerEventSource
import progress.GetProgressForPlayerItemUseCase
import progress.PlayerItemProgressRepository
import stubs.server.StubServer
import token.GetLiveAudioTokenUseCase
import token.GetLiveTokenUseCase

/**
 * The player service bound as the app binds it, its fields injected through BasePlayerService's
 * entry point, against the stand-in server (stubs/server) for live tokens and stream links.
 */
@RunWith(RobolectricTestRunner::class)
// Instrumenting the stand-in server's package gives this class a sandbox of its own, so the player
// library's stream link module, which keeps the first base URL it is given, starts afresh here.
@Config(application = PlayerServiceTest.App::class, instrumentedPackages = ["stubs.server"])
class PlayerServiceTest {

    /**
     * Gives BasePlayerService its entry point: the service's dependencies, built by hand over an
     * in-memory database; and WorkManager, for the service's unload worker, its configuration.
     */
    class App : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
        /**
         * WorkManager initialises on demand from this provider, with default settings.
         */
        override val workManagerConfiguration get() = Configuration.Builder().build()
        /**
         * Lazy and per App instance. Robolectric builds a new application for each test, so each
         * test starts with an empty database.
         */
        val database by lazy { Room.inMemoryDatabaseBuilder(this, AppDatabase::class.java).build() }
        val progress by lazy { PlayerItemProgressRepository(database.playerItemProgressDao()) }

        /**
         * Each call yields a new injector object. Each injection builds its own PlayerEvents for
         * that service.
         */
        override fun generatedComponent(): Any = object : BasePlayerService.PlayerServiceInjector, GeneratedComponent {
            override fun injectPlayerService(service: PlayerService) {
                // The receiver and the sender wrap this one PlayerEvents, so events the service
                // sends reach its own receiver.
                val events = PlayerEvents()
                service.audioFocusManager = AudioFocusManager(this@App)
                // The lambda throws through error() if it is ever called.
                service.getOfflineItem = OfflineItemRepository(database.offlinePlayerItemDao()) { error("no offline item here") }
                service.playerEvents = PlayerEventReceiver(events)
                service.sendPlayerEvent = PlayerEventSender(events)
                service.playerItemProgressRepository = progress
                // A sleep timer that is never active: every query returns false or 0, and every
                // command does nothing.
                service.setSleepTimerActive = object : SleepTimer {
                    override fun isActive() = MutableStateFlow(false)
                    override fun setActive(active: Boolean) = Unit
                    override fun isTimerRunning() = false
                    override fun startSleepTimer(milliSeconds: Long) = Unit
                    override fun getRemainingMillis() = 0L
                    override fun getRequestedDuration() = 0L
                    override fun cancelSleepTimer() = Unit
                }
                service.timerManager = TimerManager(this@App)
            }
        }
    }

    private val app get() = org.robolectric.RuntimeEnvironment.getApplication() as App

    @Before
    fun startServerAndLibrary() {
        // Port 0 lets the system pick a free port, and the chosen port is used for both addresses.
        val port = StubServer.start(0, null)
        System.setProperty(SERVER_URL_PROPERTY, "http://localhost:$port")
        System.setProperty(StreamLinkModule.BASE_URL_PROPERTY, "http://localhost:$port/")
        val npoTag = NpoTagFactoryImpl().create(
            BuilderContext(
                applicationContext = app,
                brand = "radio",
                brandId = 1,
                platform = "android",
                platformVersion = "1.0",
                environment = EnvironmentType.TEST,
                isDebug = false,
                pluginsFactory = { emptyList() },
                isNmoDamEnabled = false,
            )
        )
        NPOPlayerLibrary.initialize(app, Environment.TEST, emptyList(), npoTag, false)
    }

    @After
    fun clear() {
        System.clearProperty(SERVER_URL_PROPERTY)
        System.clearProperty(StreamLinkModule.BASE_URL_PROPERTY)
        // Resetting the flag lets the next test's @Before create a tag again.
        isNpoTagCreated = false
    }

    /**
     * By default a fresh service is built and created. The binder is cast to LocalBinder, and its
     * player must be non-null.
     */
    private fun boundPlayer(
        service: PlayerService = Robolectric.buildService(PlayerService::class.java).create().get(),
    ): PlayerEventSource = (service.onBind(Intent(app, PlayerService::class.java)) as PlayerService.LocalBinder).player!!

    /**
     * The player loads on the main thread, which is this test's: runs the main looper until the
     * load is done.
     */
    private fun load(player: PlayerEventSource, config: NPOSourceConfig) {
        // Dispatchers.Main runs on Robolectric's main looper, which runs nothing until idled. The
        // loop idles and sleeps 10 ms in turn until loadSource completes, and the last idle runs
        // whatever completion posted.
        val loading = CoroutineScope(Dispatchers.Main).launch { player.loadSource(config) }
        while (!loading.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBoundPlayerPlaysAChannelsLiveStreamFromItsTokenAndStreamLink() {
        val player = boundPlayer()
        val getToken = GetLiveAudioTokenUseCase(GetLiveTokenUseCase(GraphQlPost(GetCurrentEnvironment(BuildConfigProvider()))))

        // The live token for radio2, then a stream link built from it with a live audio item type,
        // starting at 0 and set to autoplay.
        val token = runBlocking { getToken.getToken("radio2") }
        val config = runBlocking {
            NPOPlayerLibrary.streamLink(JWTString(token.data.playerToken!!))
                .sourceConfig(mapOf("TYPE_PLAYER_ITEM_KEY" to "LIVE_AUDIO"), startOffset = 0.0, autoPlay = true)
        }
        load(player, config)

        assertEquals("live_audio.radio2", token.data.playerToken)
        assertEquals("https://streams.example/live/radio2/audio.mpd", player.getSourceConfig()!!.streamUrl)
        assertEquals("Channel One", player.getSourceConfig()!!.title)
        assertTrue(player.isLive)
        assertTrue(player.isPlaying)
        // A different channel id gives a null player token.
        assertEquals(null, runBlocking { getToken.getToken("channel-archive") }.data.playerToken)
    }

    @Test
    fun pausingAnOnDemandItemSavesItsProgressToBeReadBack() {
        val player = boundPlayer()
        val episode = Episode(id = "episode-7", type = EpisodeType.PODCAST, title = "Episode seven", duration = 600)

        // Loaded without autoplay, so play() on the next line is what starts it.
        load(player, episode.toSourceConfig(startOffset = 0.0, autoPlay = false, streamUrl = "https://streams.example/episode-7.mp3"))
        player.play()
        // Advances the looper clock by four seconds, so the position reaches 4.0 s before the
        // pause.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        player.pause()
        shadowOf(Looper.getMainLooper()).idle()

        val getProgress = GetProgressForPlayerItemUseCase(app.progress)
        // The save can land later. The loop reads once, then retries up to 100 times at 20 ms
        // intervals, about two seconds at most.
        val saved = runBlocking {
            var progress = getProgress.execute("episode-7")
            repeat(100) { if (progress == null) { Thread.sleep(20); progress = getProgress.execute("episode-7") } }
            progress
        }
        // The saved position should equal the four seconds played, within 0.01 s.
        assertEquals(4.0, saved!!.progressInSeconds, 0.01)
        // An id never played has no saved progress.
        assertEquals(null, runBlocking { getProgress.execute("episode-8") })
    }

    @Test
    fun aMediaButtonsPressAndReleaseSkipForwardOnce() {
        // Built here so the test can reach this service's private media session callback.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        val player = boundPlayer(service)
        val episode = Episode(id = "episode-9", type = EpisodeType.PODCAST, title = "Episode nine", duration = 600)
        load(player, episode.toSourceConfig(startOffset = 0.0, autoPlay = false, streamUrl = "https://streams.example/episode-9.mp3"))

        // The system hands the session's callback the button's press and then its release.
        val callback = PlayerService::class.java.getDeclaredField("mediaSessionCallback")
            .apply { isAccessible = true }.get(service) as MediaSession.Callback
        // A press followed by its release, as the system delivers a media button. The test expects
        // this pair to count as a single skip.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val button = KeyEvent(action, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
            callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, button))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // From 0 s, one forward skip lands at 15 s.
        assertEquals(15.0, player.getSeconds(), 0.01)
    }
}
