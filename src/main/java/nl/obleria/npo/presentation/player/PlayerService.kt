/*
 * Runs one media player inside an Android service and ties it to a MediaSession, a foreground
 * notification, audio focus and an unload worker. onCreate builds the player, passes it to each
 * setup method and only then stores it in `player`; from then on, player events update the
 * session's playback state and metadata and save progress for items where shouldSaveProgress is
 * true. Commands from the session (media keys, notification, lock screen) go the other way and
 * call the player through mediaSessionCallback. Two state flows, playingFlow and loadingFlow, are
 * combined to schedule or cancel UnloadPlayerWorker. Clients bind through LocalBinder to reach the
 * service and its player directly.
 */
package nl.obleria.npo.presentation.player

import progress.PlayerItemProgressRepository
import playerapi.PlayerEventSource
import app.extensions.getNotificationManager
import app.extensions.isAppInForeground
import app.player.getPositionSeconds
import app.player.getSeconds
import app.res.DrawableResources
import app.res.Strings
import events.PlayerEventReceiver
import events.PlayerEventSender
import offline.OfflineItemRepository
import mapper.shouldSaveProgress
import mapper.toPlayerItem
import config.PlayerConfig
import config.isOffline
import audio.AudioPlayerConfig
import ui.PlayerUIConfig
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.domain.analytics.model.PageConfiguration
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.player.enums.CastMediaType
import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.common.model.PlayerSource
import nl.telmelia.player.library.presentation.notifications.NPONotificationListener
import nl.telmelia.player.library.presentation.notifications.NPONotificationManager
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.extension.toBitmap
import nl.obleria.npo.presentation.sleeptimer.TimerManager
import nl.obleria.npo.presentation.workmanager.UnloadPlayerWorker
import audiofocus.AudioFocusManager
import helper.FullscreenPlayerHelper
import domain.SleepTimer
import logging.Logger2
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Binder
import android.os.IBinder
import android.os.Parcelable
import android.view.KeyEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.concurrent.TimeUnit

class PlayerService() : BasePlayerService() {
    companion object

    private var bindCount = 0
    /**
     * Stays null until the very end of onCreate and is cleared in onDestroy; every use null-checks
     * it, so session commands, setArtwork and updateMediaSessionForLive do nothing outside that
     * window.
     */
    private var player: PlayerEventSource? = null
    /**
     * Latest artwork bitmap; updateMetadata reads it on every rebuild, so a value stored while no
     * player exists is still shown at the next update.
     */
    private var artwork: Bitmap? = null
    /**
     * Holds only the job from the latest setSleepTimer call; cancelSleepTimer cancels that one.
     */
    private var sleepTimerJob: Job? = null

    @Inject
    lateinit var audioFocusManager: AudioFocusManager

    @Inject
    lateinit var getOfflineItem: OfflineItemRepository

    @Inject
    lateinit var playerEvents: PlayerEventReceiver

    @Inject
    lateinit var sendPlayerEvent: PlayerEventSender

    @Inject
    lateinit var playerItemProgressRepository: PlayerItemProgressRepository

    @Inject
    lateinit var setSleepTimerActive: SleepTimer

    @Inject
    lateinit var timerManager: TimerManager

    private val binder = LocalBinder()

    /**
     * Created on first access, which is the sessionToken read in setupPlayerNotification during
     * onCreate, and made active at once so media buttons reach mediaSessionCallback.
     */
    private val mediaSession by lazy {
        MediaSession(this, "npo-player-mediaSession").apply {
            setCallback(mediaSessionCallback)
            isActive = true
        }
    }

    private val scope = Job()

    private var notificationManager: NPONotificationManager? = null

    /**
     * The same builder is reused for every state update; each call sets both state and actions, so
     * no value from an earlier build is left behind.
     */
    private val playbackStateBuilder by lazy {
        PlaybackState.Builder()
    }
    /**
     * Reused builder: keys put once stay in it for later builds, which updateMediaSessionForLive
     * relies on when it overwrites only the title fields.
     */
    private val mediaMetadataBuilder by lazy {
        MediaMetadata.Builder()
    }

    /**
     * True between the player's onPlay event and its pause, finish or destroy events; combined
     * with loadingFlow by setupUnloadPlayerListener.
     */
    private val playingFlow = MutableStateFlow(false)
    /**
     * Despite its name, it carries whether the last loaded source was a live item (emitted in
     * onSourceLoaded), not a loading state.
     */
    private val loadingFlow = MutableStateFlow(false)
    /**
     * Public so other code can set it; while true, a play command sends a reload event instead of
     * playing, and the player's onPlay event resets it to false.
     */
    val reloadFlow = MutableStateFlow(false)
    private val mediaSessionCallback = object : MediaSession.Callback() {
        override fun onFastForward() {
            player?.let {
                // Skips 15 seconds ahead of getSeconds, e.g. from 40.0 s to 55.0 s.
                it.seekTo(it.getSeconds() + 15)
            }
        }

        override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
            val keyEvent = mediaButtonIntent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as? KeyEvent
            // Only key-down events are mapped, so the matching key-up gives null and falls to the
            // default handling instead of acting twice.
            when (keyEvent?.takeIf { it.action == KeyEvent.ACTION_DOWN }?.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY -> onPlay()
                KeyEvent.KEYCODE_MEDIA_PAUSE -> onPause()
                KeyEvent.KEYCODE_MEDIA_NEXT -> onSkipToNext()
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> onSkipToPrevious()
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> onFastForward()
                KeyEvent.KEYCODE_MEDIA_REWIND -> onRewind()
                else -> return super.onMediaButtonEvent(mediaButtonIntent)
            }
            // The default handling would run a handled key's action a second time.
            return true
        }

        override fun onPause() {
            player?.pause()
        }

        override fun onPlay() {
            if (reloadFlow.value) {
                sendPlayerEvent.send("playerservice_reload_player")
            } else {
                player?.let {
                    if (it.isLive) {
                        it.seekTo(it.getPositionSeconds()) // jump to live
                    }
                    it.play()
                }
            }
        }

        override fun onRewind() {
            player?.let {
                // Goes back 15 seconds from getSeconds, e.g. from 40.0 s to 25.0 s.
                it.seekTo(it.getSeconds()  - 15)
            }
        }

        override fun onSeekTo(position: Long) {
            player?.seekTo((position / 1000).toDouble())
        }

        override fun onSkipToNext() {
            player
        }

        override fun onSkipToPrevious() {
            player
        }
    }

    /**
     * Fires 28 minutes after enqueueing unless cancelUnloadWorker removes it first. Each call adds
     * a separate request; they share the tag so one cancel removes them all.
     */
    private fun enqueueUnloadWorker() {
        val request = OneTimeWorkRequestBuilder<UnloadPlayerWorker>()
            .addTag("unload_player_worker")
            .setInitialDelay(28, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(this).enqueue(request)
    }

    private fun requestAudioFocus(player: PlayerEventSource) {
        audioFocusManager.attach(player)
    }

    /**
     * Every listener method first checks that a source config exists before touching the session,
     * so events without a loaded source only update playingFlow or reloadFlow.
     */
    private fun setupCallbacksForMediaSession(player: PlayerEventSource) {
        val callbacks = object : PlayerListener {
            override fun onDestroy(position: Double) {
                player.getSourceConfig()?.let {
                    updatePlaybackState(player)
                    val playerItem = it.toPlayerItem()
                    // Pausing and destroying both save the current getSeconds position, so a later
                    // start of the same item can resume from there.
                    if (playerItem != null && playerItem.shouldSaveProgress()) {
                        playerItemProgressRepository.saveProgress(playerItem, player.getSeconds())
                    }
                }
                lifecycleScope.launch {
                    playingFlow.emit(false)
                }
            }

            override fun onPaused(position: Double) {
                player.getSourceConfig()?.let {
                    updatePlaybackState(player)
                    val playerItem = it.toPlayerItem()
                    if (playerItem != null && playerItem.shouldSaveProgress()) {
                        playerItemProgressRepository.saveProgress(playerItem, player.getSeconds())
                    }
                }
                lifecycleScope.launch {
                    playingFlow.emit(false)
                }
            }

            override fun onPlay(position: Double) {
                player.getSourceConfig()?.let {
                    // When focus is already held the player is told to play; otherwise focus is
                    // only requested here and play is not called from this event.
                    if (audioFocusManager.hasFocus) {
                        player.play()
                    } else {
                        audioFocusManager.requestFocus()
                    }
                    updatePlaybackState(player)
                }
                lifecycleScope.launch {
                    playingFlow.emit(true)
                    reloadFlow.emit(false)
                }
            }

            override fun onPlaybackFinished(position: Double) {
                player.getSourceConfig()?.let {
                    updatePlaybackState(player)

                    val playerItem = it.toPlayerItem()
                    if (playerItem != null && playerItem.shouldSaveProgress()) {
                        // A finished item is stored as completed with position 0.0, so it does not
                        // resume at its end next time.
                        playerItemProgressRepository.updateProgress(playerItem, 0.0, completed = true)
                    }
                }
                lifecycleScope.launch {
                    playingFlow.emit(false)
                }
            }

            override fun onPlaying(position: Double) {
                player.getSourceConfig()?.let {
                    updatePlaybackState(player)
                }
            }

            override fun onSourceLoaded(position: Double, playerSource: PlayerSource) {
                player.getSourceConfig()?.let {
                    updatePlaybackState(player)
                    updateMetadata(player)

                    val playerItem = it.metadata?.get("TYPE_PLAYER_ITEM_KEY")
                    // An item counts as live only when its TYPE_PLAYER_ITEM_KEY metadata equals
                    // LIVE_AUDIO or LIVE_VIDEO; any other value or a missing key gives false.
                    val isLive = listOf("LIVE_AUDIO", "LIVE_VIDEO").any { type -> type == playerItem }

                    player.setCastMediaTypeResolver { source ->
                        when {
                            // Branches are checked in order, so a VIDEO source whose URL ends in
                            // .mp3 still casts as MusicTrack; the resolver keeps this load's
                            // playerItem value.
                            source.avType == AVType.AUDIO || source.streamUrl.endsWith(".mp3") || playerItem == "LIVE_AUDIO" -> {
                                CastMediaType.MusicTrack
                            }
                            source.avType == AVType.VIDEO -> CastMediaType.Movie
                            else -> CastMediaType.Generic
                        }
                    }

                    lifecycleScope.launch {
                        // Emitting the live flag here lets the unload listener treat a paused live
                        // stream differently from a paused on-demand item.
                        loadingFlow.emit(isLive)
                        if (playerItem == "RADIO_NEWS") {
                            // Use default radio logo for news bulletin
                            val radioLogo = AppCompatResources.getDrawable(applicationContext, DrawableResources.radioLogo)
                            val artwork = radioLogo?.toBitmap()
                            setArtwork(artwork)
                        } else if (isLive) {
                            // Live streams keep their current artwork
                        } else if (it.isOffline()) {
                            // Use offline media images when playing from offline repository
                            val offlineMediaItem = getOfflineItem.findByUniqueId(it.uniqueId)
                            offlineMediaItem?.let { item ->
                                setArtwork(item.albumArt?.toBitmap())
                            }
                        } else {
                            // Default: Use image for item that is being played
                            it.imageUrl?.let { url ->
                                loadImage(url)
                            }
                        }
                    }
                }
            }

            override fun onTimeChanged(position: Double) {
                player.getSourceConfig()?.let {
                    updatePlaybackState(player)
                }
            }
        }

        player.eventEmitter.addListener(callbacks)
    }

    private fun setupPlayerNotification(player: PlayerEventSource) {
        val applicationName = getString(Strings.applicationName)
        val icon = DrawableResources.notificationIcon

        // Passes the lazy session's token, which is also what first creates the MediaSession.
        notificationManager = FullscreenPlayerHelper.createNotificationManager(
            player,
            "NPO-Audiospeler",
            applicationName,
            icon,
            1,
            mediaSession.sessionToken
        ).apply {
            setListener(
                NPONotificationListener(onNotificationStarted = { id, notification ->
                    if (this@PlayerService.isAppInForeground()) {
                        val intent = Intent(this@PlayerService, PlayerService::class.java)
                        ContextCompat.startForegroundService(this@PlayerService, intent)
                    }

                    val notificationWithIntent = attachLaunchIntent(notification)
                    this@PlayerService.getNotificationManager().notify(id, notificationWithIntent)
                    startForeground(id, notificationWithIntent)
                }, onNotificationCancelled = {
                    stopSelf()
                })
            )
        }
    }

    // Schedules unloading the player while a live stream is not playing
    private fun setupUnloadPlayerListener() {
        // combine emits whenever either flow changes. Playing live cancels pending unload work,
        // paused live enqueues it, and for on-demand sources nothing is enqueued or cancelled.
        lifecycleScope.launch {
            combine(
                playingFlow,
                loadingFlow
            ) { isPlaying, isLive ->
                when {
                    isPlaying && isLive -> cancelUnloadWorker()
                    !isPlaying && isLive -> enqueueUnloadWorker()
                    else -> Unit
                }
            }.collect()
        }
    }

    private fun cancelUnloadWorker() {
        WorkManager.getInstance(this).cancelAllWorkByTag("unload_player_worker")
    }

    private fun updateMetadata(player: PlayerEventSource) {
        // Value from getPositionSeconds in milliseconds, e.g. 120.5 s becomes 120500; live items
        // report PLAYBACK_POSITION_UNKNOWN instead.
        val durationInMs = (player.getPositionSeconds() * 1000).toLong()
        val type = player.getSourceConfig()?.metadata?.get("TYPE_PLAYER_ITEM_KEY")
        val isLive = listOf("LIVE_AUDIO", "LIVE_VIDEO").any { it == type }
        mediaMetadataBuilder.apply {
            putBitmap(MediaMetadata.METADATA_KEY_ART, artwork)
            putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, player.getSourceConfig()?.title)
            putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, player.getSourceConfig()?.description)
            putString(MediaMetadata.METADATA_KEY_TITLE, player.getSourceConfig()?.title)
            putString(MediaMetadata.METADATA_KEY_ARTIST, player.getSourceConfig()?.description)
            putLong(MediaMetadata.METADATA_KEY_DURATION, if (isLive) PlaybackState.PLAYBACK_POSITION_UNKNOWN.toLong() else durationInMs)
        }
        mediaSession.setMetadata(mediaMetadataBuilder.build())
        // Refreshes playback state right after the metadata so both reflect the same player
        // moment.
        updatePlaybackState(player)
    }

    private fun updatePlaybackState(player: PlayerEventSource) {
        // toLong truncates before the multiply, so 12.7 s is reported as 12000 ms, not 12700.
        val position = player.getSeconds().toLong() * 1000
        val state = when {
            player.isPlaying -> PlaybackState.STATE_PLAYING
            player.isPaused -> PlaybackState.STATE_PAUSED
            else -> PlaybackState.STATE_STOPPED
        }
        val playbackAction = when {
            player.isPlaying -> PlaybackState.ACTION_PAUSE
            player.isPaused -> PlaybackState.ACTION_PLAY
            else -> PlaybackState.ACTION_PLAY
        }
        // Live streams offer stop, on-demand items offer seek; either is combined with pause while
        // playing or play otherwise, e.g. paused on-demand gives SEEK_TO or PLAY.
        val playbackActions = (if (player.isLive) PlaybackState.ACTION_STOP else PlaybackState.ACTION_SEEK_TO) or playbackAction
        playbackStateBuilder.apply {
            setState(state, position, 1F)
            setActions(playbackActions)
        }
        mediaSession.setPlaybackState(playbackStateBuilder.build())
    }

    private fun attachLaunchIntent(notification: Notification?): Notification? {
        // Built like a launcher intent, so tapping the notification opens the app as from its
        // icon.
        val intent = Intent().apply {
            setClass(this@PlayerService, MainActivity::class.java)
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // PendingIntent needs a mutability flag on recent Android versions; UPDATE_CURRENT makes
        // later calls with request code 0 reuse the same PendingIntent with this intent.
        val immutableFlag = PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(this@PlayerService,
            0,
            intent,
            immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT)

        // A null notification passes through unchanged and gets no intent.
        notification?.contentIntent = pendingIntent
        return notification
    }

    suspend fun loadImage(url: String) {
        withContext(Dispatchers.IO) {
            try {
                // Runs on the IO dispatcher; a failed download or stream is logged, and if
                // decoding returns null the artwork is cleared through setArtwork.
                URL(url).openStream().use { input ->
                    val bitmap = BitmapFactory.decodeStream(input)
                    setArtwork(bitmap)
                }
            } catch (exception: Exception) {
                Logger2.error(exception)
            }
        }
    }

    /**
     * Stores the bitmap and rebuilds the session metadata right away when a player exists.
     */
    fun setArtwork(value: Bitmap?) {
        artwork = value
        player?.let {
            updateMetadata(it)
        }
    }

    /**
     * Shows what is on air on the media session of a live stream: its picture as artwork, its
     * title and subtitle in place of the stream's. Nothing changes for null or an on-demand source.
     */
    fun updateMediaSessionForLive(item: NowPlayingItem?) {
        val player = player?.takeIf { it.isLive } ?: return
        item ?: return
        // Sets the field directly, so a null image clears the artwork; updateMetadata then writes
        // it along with the source's own titles, which the next lines overwrite.
        artwork = item.image?.toBitmap()
        updateMetadata(player)
        mediaMetadataBuilder.apply {
            putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, item.title)
            putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, item.subtitle)
            putString(MediaMetadata.METADATA_KEY_TITLE, item.title)
            putString(MediaMetadata.METADATA_KEY_ARTIST, item.subtitle)
        }
        mediaSession.setMetadata(mediaMetadataBuilder.build())
    }

    fun setSleepTimer(duration: Long) {
        // delay takes milliseconds, so duration 1800000 pauses after 30 minutes; destroying the
        // service cancels lifecycleScope and with it a pending timer.
        sleepTimerJob = lifecycleScope.launch {
            this@PlayerService.repeatOnLifecycle(Lifecycle.State.CREATED) {
                delay(duration)
                player?.pause()
                setSleepTimerActive.setActive(false)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        bindCount++
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The new player is passed into each setup step before being stored in `player`, so
        // nothing can act on it through the service until setup is done.
        val nplayer = NPOPlayerLibrary.createPlayer(
            context = this@PlayerService,
            config = PlayerConfig.create(
                pageConfiguration =PageConfiguration("default"),
            ),
            audioPlayerConfig = AudioPlayerConfig(),
            playerUIConfig = PlayerUIConfig(
                castStyleSheetUrl = "file:///android_asset/player_supplemental_styling.css",
                hasFullscreen = true,
                useSubtitleScaling = true
            )
        )
        setupPlayerNotification(nplayer)
        setupCallbacksForMediaSession(nplayer)
        setupUnloadPlayerListener()
        requestAudioFocus(nplayer)
        FullscreenPlayerHelper.attach(nplayer, lifecycle)
        player = nplayer

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the player from the notification manager before the field is cleared, so the
        // notification no longer drives it.
        notificationManager?.let {
            it.setPlayer(null)
        }
        player = null
        // Releases audio focus and the session last, after `player` is null, so no late callback
        // reaches a released session through the player field.
        audioFocusManager.release()
        mediaSession.isActive = false
        mediaSession.release()
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Make sure the service keeps running
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger2.log("PlayerService/onTaskRemove: App is manually killed. Calling stopForeground and stopSelf")
        // DETACH leaves the notification showing while removing its link to the service, then
        // stopSelf ends the service.
        stopForeground(STOP_FOREGROUND_DETACH)
        stopSelf()
    }

    override fun onUnbind(intent: Intent): Boolean {
        bindCount--
        return super.onUnbind(intent)
    }

    fun cancelSleepTimer() {
        sleepTimerJob?.cancel()
    }

    /**
     * Gives bound clients in the same process direct access; player is null before onCreate
     * finishes and after onDestroy.
     */
    inner class LocalBinder : Binder() {
        val player: PlayerEventSource?
            get() = this@PlayerService.player
        val service: PlayerService
            get() = this@PlayerService
    }
}
