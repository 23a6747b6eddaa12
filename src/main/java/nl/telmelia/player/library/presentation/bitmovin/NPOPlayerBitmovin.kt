/*
 * Wraps a Bitmovin Player behind the PlayerEventSource interface and drives it from an Android
 * lifecycle. The init block builds the player configuration (autoplay, optional web UI, cast
 * settings), creates the player, wires an event emitter and ad adapter, and registers network and
 * noise listeners as the config asks. loadSource resets per-source state, starts a new analytics
 * StreamSession, then hands off to prepareSource, which may refresh the DRM token before loading
 * on the main dispatcher. isLoadingSource turns true just before load and false again on the first
 * Playing event or a source error. ON_DESTROY tears down the listeners, the analytics session and
 * the player itself.
 */
package nl.telmelia.player.library.presentation.bitmovin

import adplayer.PlayerAdapter
import ads.AdManager
import analytics.AnalyticsConfigProvider
import android.content.Context
import android.os.Build
import android.os.Handler
import android.media.session.MediaSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextHolder
import bitmovinsupport.BitmovinEventEmitter
import bitmovinsupport.UiModelFactory
import cast.CastStatus
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.analytics.create
import com.bitmovin.player.api.casting.GoogleCastMediaInfoConfig
import com.bitmovin.player.api.casting.GoogleCastMediaType
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.next
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.casting.BitmovinCastManager
import device.BecomingNoisyListener
import device.NPOConnectivityManager
import device.NPONoiseManager
import device.NetworkChangeListener
import devicestate.DeviceEvent
import disposal.Disposable
import drm.DrmRefresher
import helpers.letBothNotNull
import helpers.runSafely
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import nl.telmelia.player.library.cleanup.DisposeWrapper
import nl.telmelia.player.library.conversion.BitmovinNPOSourceConfig
import nl.telmelia.player.library.conversion.DrmTokenExpiredCheck
import nl.telmelia.player.library.data.bitmovin.player.ui.model.BitmovinUIModel
import nl.telmelia.player.library.data.extensions.copy
import nl.telmelia.player.library.data.extensions.toSourceConfig
import nl.telmelia.player.library.data.offline.model.NPOOfflineSourceConfig
import nl.telmelia.player.library.domain.analytics.model.PlayerPageTracker
import nl.telmelia.player.library.domain.analytics.model.StreamConfiguration
import nl.telmelia.player.library.domain.exception.NPOPlayerException
import nl.telmelia.player.library.domain.player.enums.CastMediaType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.events.LoadedAutoPlayHandler
import nl.telmelia.player.library.domain.player.ui.model.UIModel
import nl.telmelia.player.library.presentation.model.NPOPlayerConfig
import playerapi.PlayerEventEmitter
import playerapi.PlayerEventSource
import playerutil.MediaSessionHelper
import playerutil.SourceConfigConverter
import conversion.TimeConverter as Timing
import refresh.DrmTokenRefresher
import tracking.StreamSession
import uiconfig.PlayerUiSupplement
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Returned by getDuration when the player duration cannot be converted; being negative, it cannot
 * be mistaken for a real length.
 */
private const val DURATION_UNKNOWN = -1.0

/**
 * Construction fails in init unless uiModel is a BitmovinUIModel. The instance only forwards
 * lifecycle events to the player once it is added as an observer to a LifecycleOwner.
 */
@Suppress("LongParameterList")
class NPOPlayerBitmovin internal constructor(
    private val context: Context,
    override var pageTracker: PlayerPageTracker,
    private val npoPlayerConfig: NPOPlayerConfig,
    private val adManager: AdManager,
    private val npoConnectivityManager: NPOConnectivityManager,
    private val npoNoiseManager: NPONoiseManager,
    drmRefresher: DrmRefresher,
    uiModel: UIModel,
    private val externalScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : PlayerEventSource, LifecycleEventObserver {

    /**
     * Kept under the DrmTokenRefresher type, which is what prepareSource calls refresh on.
     */
    private val drmRefresher: DrmTokenRefresher = drmRefresher
    /**
     * Supplies the analytics config that init passes to Player.create.
     */
    private val analyticsConfigProvider = AnalyticsConfigProvider(context)
    /**
     * Registered with the connectivity manager only while pauseOnCellular is true. Each event goes
     * to the emitter first, then through the pause and resume rules in handleNetworkEvent.
     */
    private val onNetworkChangeListener = NetworkChangeListener { event: DeviceEvent.Network ->
        eventEmitterImpl.onDeviceEvent(event)
        handleNetworkEvent(event)
    }
    /**
     * Registered with the noise manager only while pauseWhenNoisy is true. The event is emitted
     * first, then handleNoiseEvent may pause playback.
     */
    private val onBecomingNoisyListener = BecomingNoisyListener { event: DeviceEvent.Noise ->
        eventEmitterImpl.onDeviceEvent(event)
        handleNoiseEvent(event)
    }
    /**
     * Held in a field so the same function instance can be passed to player.off on destroy. A
     * failed source never reaches Playing, so this is what clears the loading flag in that case.
     */
    private val sourceErrorListener: (SourceEvent.Error) -> Unit = {
        isLoadingSource = false
    }

    /**
     * Created once in init and destroyed on ON_DESTROY; calls made after that reach a destroyed
     * player.
     */
    val player: Player
    private val eventEmitterImpl: BitmovinEventEmitter

    /**
     * Analytics session for the current source. It is replaced on every loadSource and stopped and
     * released on destroy.
     */
    private var analyticsStreamState: StreamSession? = null
    private var isLoadingSource = false
    private var disposable: Disposable? = null
    /**
     * Source length in seconds from the last loadSource, or null when that source gave no
     * duration. prepareSource writes it back into a refreshed DRM config.
     */
    private var durationSeconds: Double? = null
    /**
     * Consulted each time cast media info is built; null makes casting report Generic.
     */
    private var castMediaTypeResolver: ((NPOSourceConfig) -> CastMediaType?)? = null
    /**
     * Tracks whether onNetworkChangeListener is registered, so setPauseOnCellular never adds or
     * removes it twice.
     */
    private var pauseOnCellular = false
    /**
     * Tracks whether onBecomingNoisyListener is registered, with the same guard in
     * setPauseWhenNoisy.
     */
    private var pauseWhenNoisy = false

    init {
        // Checked before any player is created, so a wrong model type leaves nothing to clean up.
        val bitmovinUIModel = (uiModel as? BitmovinUIModel)
            ?: throw NPOPlayerException.PlayerInitializationException(
                "Supplied UIModel is not a BitmovinUIModel"
            )

        val playbackConfig = PlaybackConfig().apply {
            isAutoplayEnabled = npoPlayerConfig.autoPlayEnabled
        }
        // The UI JavaScript and CSS are set only when the UI is enabled. The supplemental CSS
        // stays null unless the config also implements PlayerUiSupplement.
        val styleConfig = StyleConfig(npoPlayerConfig.isUiEnabled).apply {
            if (isUiEnabled) {
                playerUiJs = UiModelFactory.getPlayerUiJs(bitmovinUIModel)
                playerUiCss = UiModelFactory.getPlayerUiCss(bitmovinUIModel)
                supplementalPlayerUiCss = (npoPlayerConfig as? PlayerUiSupplement)?.getSupplementalPlayerUiCss()
            }
        }

        val newPlayerConfig = PlayerConfig(
            styleConfig = styleConfig,
            playbackConfig = playbackConfig
        )
        // Runs before Player.create so the cast settings are part of the config the player is
        // created with.
        configureRemoteControl(newPlayerConfig)

        player = Player.create(context, newPlayerConfig, analyticsConfigProvider.getAnalyticsConfig())
        player.on<SourceEvent.Error>(sourceErrorListener)
        // The emitter is created after the player because it takes this instance. The ad adapter
        // then shares the same emitter and player.
        eventEmitterImpl = BitmovinEventEmitter(this)
        val adapter = PlayerAdapter(player, eventEmitterImpl, npoPlayerConfig.isUiEnabled)
        adManager.setPlayerAdapter(adapter)

        // Both flags start false, so a true config value registers a listener and a false one does
        // nothing.
        setPauseOnCellular(npoPlayerConfig.shouldPauseOnSwitchToCellularNetwork)
        setPauseWhenNoisy(npoPlayerConfig.shouldPauseWhenBecomingNoisy)

        // Created here and handed to MediaSessionHelper together with this player.
        val mediaSession = MediaSession(context, "NPOPlayer MediaSession")
        MediaSessionHelper.attach(mediaSession, this)
    }

    override val eventEmitter: PlayerEventEmitter
        get() = eventEmitterImpl

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(value) {
            player.playbackSpeed = value
        }

    override val isLive: Boolean
        get() = player.isLive

    override val isPaused: Boolean
        get() = player.isPaused

    override val isPlaying: Boolean
        get() = player.isPlaying

    override fun setCastMediaTypeResolver(resolver: ((NPOSourceConfig) -> CastMediaType?)?) {
        castMediaTypeResolver = resolver
    }

    override fun play(runBeforePlaying: (() -> Unit)?) {
        // next fires only once, so runBeforePlaying runs a single time, on the first Playing event
        // after this call, not synchronously.
        player.next<PlayerEvent.Playing> { runBeforePlaying?.invoke() }
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun unload() {
        player.unload()
    }

    override fun isCastConnected(): Boolean {
        return CastStatus.isConnected()
    }

    /**
     * Bitmovin reports seconds. They are turned into whole milliseconds first, so 12.3456 s
     * becomes 12345 ms before conversion to timeUnit, and sub-millisecond precision is lost. Any
     * exception yields -1.0.
     */
    override fun getDuration(timeUnit: TimeUnit): Double {
        val duration: Double = try {
            Timing.convert((player.duration * 1000).toLong(), TimeUnit.MILLISECONDS, timeUnit)
        } catch (ex: Exception) {
            DURATION_UNKNOWN
        }

        return duration
    }

    /**
     * For live streams the position is capped at currentTime minus timeShift and applied as a time
     * shift: with currentTime 1000 and timeShift -30, the cap is 1030, so 1100 becomes 1030. For
     * VOD, with a duration of 600, a seek to 700 goes to 600.
     */
    override fun seekTo(position: Double) {
        if (player.isLive) {
            val liveEdge = player.currentTime - player.timeShift
            val seekToPosition = position.coerceAtMost(liveEdge)
            player.timeShift(seekToPosition)
        } else {
            val seekToPosition = position.coerceAtMost(player.duration)
            player.seek(seekToPosition)
        }
    }

    /**
     * Uses the same millisecond truncation as getDuration, but a failure reports 0.0 instead of
     * -1.0.
     */
    override fun getCurrentTime(timeUnit: TimeUnit): Double {
        val currentTime: Double = try {
            Timing.convert((player.currentTime * 1000).toLong(), TimeUnit.MILLISECONDS, timeUnit)
        } catch (ex: Exception) {
            0.0
        }

        return currentTime
    }

    /**
     * Uses the same truncation as getDuration; a failure reports 0.0.
     */
    override fun getMaxTimeShift(timeUnit: TimeUnit): Double {
        val maxTimeShift: Double = try {
            Timing.convert((player.maxTimeShift * 1000).toLong(), TimeUnit.MILLISECONDS, timeUnit)
        } catch (ex: Exception) {
            0.0
        }

        return maxTimeShift
    }

    /**
     * Uses the same truncation as getDuration; a failure reports 0.0.
     */
    override fun getTimeShift(timeUnit: TimeUnit): Double {
        val timeShift: Double = try {
            Timing.convert((player.timeShift * 1000).toLong(), TimeUnit.MILLISECONDS, timeUnit)
        } catch (ex: Exception) {
            0.0
        }

        return timeShift
    }

    /**
     * Listeners hear that the view entered (onFullScreenEntered) or left (onFullScreenExited)
     * full screen, at the current position.
     */
    internal fun notifyFullscreen(isFullscreen: Boolean) {
        // The position is read once so every listener receives the same value.
        val position = eventEmitterImpl.getCurrentPosition()
        eventEmitterImpl.listeners.forEach {
            if (isFullscreen) it.onFullScreenEntered(position) else it.onFullScreenExited(position)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> player.onStart()
            Lifecycle.Event.ON_RESUME -> player.onResume()
            Lifecycle.Event.ON_PAUSE -> player.onPause()
            Lifecycle.Event.ON_STOP -> player.onStop()
            Lifecycle.Event.ON_DESTROY -> {
                // Unregisters first, so no later lifecycle event reaches the player after it is
                // destroyed.
                source.lifecycle.removeObserver(this)

                // Listeners get onDestroy with the last position while the player still exists.
                // They are then cleared, so they hear nothing from this instance afterwards.
                eventEmitterImpl.listeners.forEach {
                    it.onDestroy(eventEmitterImpl.getCurrentPosition())
                }

                eventEmitterImpl.listeners.clear()

                // Steps run in order inside one try. An exception in any step silently skips the
                // rest, including player.destroy.
                try {
                    disposable?.let { runSafely(DisposeWrapper(it)) }
                    disposable = null

                    player.off(sourceErrorListener)
                    npoConnectivityManager.removeListener(onNetworkChangeListener)
                    npoNoiseManager.removeListener(onBecomingNoisyListener)

                    analyticsStreamState?.let {
                        it.stop()
                        it.release()
                    }
                    analyticsStreamState = null

                    player.destroy()
                } catch (ex: Exception) {
                    // ignore any exceptions while cleaning up
                }
            }
            else -> {
            }
        }
    }

    /**
     * Clears the loading flag and the stored duration before anything else. A durationInMillis of
     * 90000 becomes 90 seconds; a null duration leaves durationSeconds null.
     */
    override suspend fun loadSource(npoSourceConfig: NPOSourceConfig) {
        isLoadingSource = false
        durationSeconds = null

        val durationInSeconds = npoSourceConfig.durationInMillis?.let {
            Timing.convert(it, TimeUnit.MILLISECONDS, TimeUnit.SECONDS)
        }
        durationSeconds = durationInSeconds

        val streamConfiguration = StreamConfiguration(
            npoSourceConfig.uniqueId,
            durationInSeconds,
            npoSourceConfig.avType,
            npoSourceConfig.isLiveStream
        )

        // The previous session is stopped and released before the new one is created, so at most
        // one session is held at a time.
        analyticsStreamState?.let {
            it.stop()
            it.release()
        }
        // The player's playing state at this moment is captured into the new session.
        analyticsStreamState = StreamSession(
            pageTracker,
            eventEmitterImpl,
            streamConfiguration,
            false,
            player.isPlaying
        )

        // Hops to ioDispatcher and returns the same config object. prepareSource then continues on
        // the calling context.
        val source = withContext(ioDispatcher) { npoSourceConfig }

        // Passes isCasting and hasEmeLicense as false, so a refresh here happens only when the
        // token check reports expiry.
        prepareSource(source, false, false)
    }

    private fun handleNoiseEvent(event: DeviceEvent.Noise) {
        // Only BecomingNoisy acts. The pause is posted to the main thread (mainExecutor on API 28
        // and up, otherwise a main-looper Handler). Listeners are notified on the current thread,
        // possibly before the pause has run.
        if (event == DeviceEvent.Noise.BecomingNoisy) {
            // Stop the player
            val runnable = Runnable { player.pause() }
            if (Build.VERSION.SDK_INT >= 28) {
                context.mainExecutor.execute(runnable)
            } else {
                Handler(context.mainLooper).post(runnable)
            }
            eventEmitterImpl.listeners.forEach { it.onStoppedPlayingBecauseBecomingNoisy() }
        }
    }

    private fun handleNetworkEvent(event: DeviceEvent.Network) {
        // Network changes are ignored for offline sources and while a cast session is connected.
        if (getSourceConfig() is NPOOfflineSourceConfig ||
            BitmovinCastManager.getInstance().isConnected
        ) return

        when (event) {
            // Stop the player while on a cellular network
            DeviceEvent.Network.SwitchedToCellular -> {
                // Pauses through the main thread the same way as handleNoiseEvent, then tells
                // listeners why playback stopped.
                val runnable = Runnable { player.pause() }
                if (Build.VERSION.SDK_INT >= 28) {
                    context.mainExecutor.execute(runnable)
                } else {
                    Handler(context.mainLooper).post(runnable)
                }
                eventEmitterImpl.listeners.forEach { it.onStoppedPlayingBecauseSwitchedToCellular() }
            }
            DeviceEvent.Network.Disconnected -> {
                /* no-op */
            }
            DeviceEvent.Network.SwitchedToWifi, DeviceEvent.Network.SwitchedToEthernet -> {
                // Only tells listeners that playback may start; it does not resume the player.
                eventEmitterImpl.listeners.forEach { it.onCanStartPlayingBecauseSwitchedToWiFi() }
            }
        }
    }

    internal suspend fun prepareSource(
        npoSourceConfig: NPOSourceConfig,
        isCasting: Boolean,
        hasEmeLicense: Boolean,
    ) {
        // Registered before load so the first Playing event after this load clears the flag.
        player.next<PlayerEvent.Playing> { isLoadingSource = false }

        // Refreshes when an EME license is flagged, or when the token and its expiry are both
        // present and the check returns true. The == true comparison treats a null result as not
        // expired. If no duration is stored, the refreshed config is used as is, without the
        // isCasting override.
        val configToLoad = when {
            hasEmeLicense ||
                letBothNotNull(
                    Pair(npoSourceConfig.drmToken, npoSourceConfig.drmExpirationInSeconds),
                    DrmTokenExpiredCheck
                ) == true
            -> drmRefresher.refresh(npoSourceConfig).let { refreshed ->
                durationSeconds?.let { durationSeconds ->
                    refreshed.copy(durationInSeconds = durationSeconds, isCasting = isCasting)
                } ?: refreshed
            }
            else -> npoSourceConfig
        }

        // The flag and the load run on mainDispatcher. For autoPlay sources, a one-shot Loaded
        // handler bound to this instance is registered before load, so the Loaded event cannot be
        // missed.
        withContext(mainDispatcher) {
            isLoadingSource = true
            if (configToLoad.autoPlay) {
                player.next(SourceEvent.Loaded::class, LoadedAutoPlayHandler(this@NPOPlayerBitmovin))
            }
            player.load(configToLoad.toSourceConfig())
        }
    }

    /**
     * Starts a source loaded with autoPlay.
     */
    internal fun handleLoaded() {
        // Plays with the interface's default argument for runBeforePlaying.
        play()
    }

    /**
     * The media-info callback runs each time a cast starts. Casting is enabled only when the Play
     * Services availability check returns 0, the success code.
     */
    private fun configureRemoteControl(playerConfig: PlayerConfig) {
        // Setup for casting
        val remoteControlConfig = RemoteControlConfig()
        // Call back that runs right before casting
        remoteControlConfig.onConfigureMediaInfo = { sourceConfig ->
            castMediaInfoConfig(sourceConfig)
        }

        val googlePlayServices = GoogleApiAvailability.getInstance()
        val resultCode: Int = googlePlayServices.isGooglePlayServicesAvailable(AppContextHolder.applicationContext)
        remoteControlConfig.isCastEnabled = (resultCode == 0)

        playerConfig.remoteControlConfig = remoteControlConfig
    }

    // region Casting

    private fun castMediaInfoConfig(sourceConfig: SourceConfig): GoogleCastMediaInfoConfig {
        // Without a resolver, or when the resolver returns null, the type is Generic. avType comes
        // from the player's current source, and the duration comes from getDuration, so an unknown
        // length is passed as -1. Offline configs are wrapped in NPOOfflineSourceConfig before
        // reaching the resolver.
        val castMediaType = castMediaTypeResolver?.let {
            val avType = player.source?.let { source -> SourceConfigConverter.getAvType(source) }
            val npoSourceConfig = BitmovinNPOSourceConfig(
                sourceConfig,
                sourceConfig,
                avType,
                getDuration(TimeUnit.SECONDS).toLong(),
            )

            if (sourceConfig is OfflineSourceConfig) {
                val offlineSourceConfig = NPOOfflineSourceConfig(
                    npoSourceConfig,
                    sourceConfig
                )
                it.invoke(offlineSourceConfig)
            } else {
                it.invoke(npoSourceConfig)
            }
        } ?: CastMediaType.Generic

        // Maps one to one onto the Google Cast media types.
        val googleCastMediaType = when (castMediaType) {
            CastMediaType.Generic -> GoogleCastMediaType.Generic
            CastMediaType.Movie -> GoogleCastMediaType.Movie
            CastMediaType.TvShow -> GoogleCastMediaType.TvShow
            CastMediaType.MusicTrack -> GoogleCastMediaType.MusicTrack
        }
        return GoogleCastMediaInfoConfig(googleCastMediaType)
    }

    // endregion

    private fun setPauseOnCellular(enabled: Boolean) {
        // Returns early when the state is unchanged, so the listener is never added or removed
        // twice.
        if (pauseOnCellular == enabled) {
            return
        }
        pauseOnCellular = enabled
        when (pauseOnCellular) {
            true -> npoConnectivityManager.addListener(onNetworkChangeListener)
            false -> npoConnectivityManager.removeListener(onNetworkChangeListener)
        }
    }

    private fun setPauseWhenNoisy(enabled: Boolean) {
        // Uses the same guard as setPauseOnCellular, for the noise listener.
        if (pauseWhenNoisy == enabled) {
            return
        }
        pauseWhenNoisy = enabled
        when (pauseWhenNoisy) {
            true -> npoNoiseManager.addListener(onBecomingNoisyListener)
            false -> npoNoiseManager.removeListener(onBecomingNoisyListener)
        }
    }

    override fun getSourceConfig(): NPOSourceConfig? {
        // Builds a new wrapper on each call from the player's current source, or returns null when
        // none is loaded. The duration is truncated to whole seconds, and offline sources are
        // wrapped in NPOOfflineSourceConfig.
        val source = player.source
        return source?.let {
            val sourceConfig = it.config
            val avType = SourceConfigConverter.getAvType(it)

            BitmovinNPOSourceConfig(
                sourceConfig,
                sourceConfig,
                avType,
                it.duration.toLong(),
            ).let { npoSourceConfig ->
                if (sourceConfig is OfflineSourceConfig) {
                    NPOOfflineSourceConfig(
                        npoSourceConfig,
                        sourceConfig
                    )
                } else {
                    npoSourceConfig
                }
            }
        }
    }
}
