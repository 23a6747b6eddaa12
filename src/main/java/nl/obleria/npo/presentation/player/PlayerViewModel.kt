/*
 * Runs one shared player for live radio, live video and on-demand items, and turns its callbacks
 * and the app's use cases into state for the player screens. Assigning `player` starts everything:
 * it registers the event listener and the preference listener, then starts the live radio. Three
 * flows hold the core state: `_playerState`, `_currentItem` and `progressState`. Player events
 * write to them, `nowPlayingState` combines them, and the play, seek and queue methods read them.
 * `getNowPlayingItem` runs a separate polling loop on its own IO scope that fills the program,
 * track and now-playing LiveData. Playback calls do nothing, or return early, until a player is
 * set.
 */
package nl.obleria.npo.presentation.player

import app.analytics.AnalyticsEvent
import analytics.PageContext
import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.res.FeatureFlags
import nl.obleria.npo.R
import channel.CheckIfBuildFlavorChannelIsActiveUseCase
import channel.GetActiveThemeChannelUseCase
import channel.GetBuildFlavorChannelSlug
import channel.GetChannelBySlugUseCase
import channel.GetCurrentChannelSlug
import channel.GetObservableCurrentChannelUseCase
import channel.GetObservableThemeChannelsUseCase
import channel.UpdateCurrentChannelUseCase
import config.BuildConfigProvider
import config.isOffline
import config.toSourceConfig
import app.time.DateFormats
import app.extensions.orFalse
import favorites.AddOrRemoveFavoriteUseCase
import favorites.GetObservableFavoritesUseCase
import app.player.ConnectivityHelper
import app.player.getDelaySeconds
import app.player.getOffsetSeconds
import app.player.getPositionSeconds
import app.player.getSeconds
import app.player.isLiveStream
import app.player.isNearLive
import io.sentry.Sentry
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2
import news.GetLatestRadioNewsUseCase
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.data.extensions.copy
import nl.telmelia.player.library.domain.common.model.JWTString
import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.common.model.PlayerSource
import nl.telmelia.player.library.domain.exception.NPOPlayerException
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.Chapter
import nl.obleria.npo.domain.model.ContinueListeningItem
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.LivePlayerProgress
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.OnDemandPlayerProgress
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.PlayerButton
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.model.PlayerItemProgress
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.PlayerProgress
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.RadioNews
import nl.obleria.npo.domain.model.StartDownloadError
import nl.obleria.npo.domain.usecase.queue.GetFirstQueuedItemUseCase
import nl.obleria.npo.presentation.player.download.DownloadHelper
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showStartDownloadButMobileDataDisabled
import nl.obleria.npo.presentation.util.showStartDownloadButNoConnection
import nl.obleria.npo.presentation.util.urlToByteArray
import nowplaying.GetNowPlayingUseCase
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.GetOfflineSourceOrNullUseCase
import offline.IsItemDownloadedUseCase
import offline.OfflineItemRepository
import offline.ReleaseAllOfflineContentUseCase
import playerapi.PlayerEventSource
import app.extensions.getAppStatePreferences
import app.extensions.isAppInForeground
import preferences.isNotNull
import progress.GetProgressForPlayerItemUseCase
import progress.SavePlayerItemProgressUseCase
import queue.AddToQueueUseCase
import queue.GetQueuedItemsUseCase
import queue.RemoveFromQueueUseCase
import sleeptimer.HasSleepTimerUseCase
import token.GetLiveAudioTokenUseCase
import token.GetLiveVideoTokenUseCase
import tracking.TrackClickUseCase

/**
 * Hilt injects the dependencies. `context` is the application context, so it outlives any screen;
 * dialogs take a fragment context passed in by the caller instead.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    getObservableFavorites: GetObservableFavoritesUseCase,
    @ApplicationContext val context: Context,
    private val releaseAllOfflineContent: ReleaseAllOfflineContentUseCase,
    private val nowPlayingUseCase: GetNowPlayingUseCase,
    private val savePlayerItemProgress: SavePlayerItemProgressUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    internal val hasSleepTimer: HasSleepTimerUseCase,
    private val getLatestRadioNews: GetLatestRadioNewsUseCase,
    internal val getLiveAudioToken: GetLiveAudioTokenUseCase,
    internal val getLiveVideoToken: GetLiveVideoTokenUseCase,
    private val getOfflineSourceOrNull: GetOfflineSourceOrNullUseCase,
    private val getOfflineItem: OfflineItemRepository,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val isItemDownloaded: IsItemDownloadedUseCase,
    private val deleteOfflineItem: DeleteOfflineItemUseCase,
    private val addOrRemoveItemFromFavorites: AddOrRemoveFavoriteUseCase,
    private val getCurrentChannelSlug: GetCurrentChannelSlug,
    internal val getObservableCurrentChannel: GetObservableCurrentChannelUseCase,
    internal val updateCurrentChannel: UpdateCurrentChannelUseCase,
    internal val getChannelBySlug: GetChannelBySlugUseCase,
    internal val getObservableThemeChannels: GetObservableThemeChannelsUseCase,
    private val getActiveThemeChannel: GetActiveThemeChannelUseCase,
    internal val getBuildFlavorChannelSlug: GetBuildFlavorChannelSlug,
    internal val checkIfBuildFlavorChannelIsActive: CheckIfBuildFlavorChannelIsActiveUseCase,
    internal val downloadHelper: DownloadHelper,
    private val getQueuedItems: GetQueuedItemsUseCase,
    private val getFirstQueuedItem: GetFirstQueuedItemUseCase,
    private val addToQueue: AddToQueueUseCase,
    private val removeFromQueue: RemoveFromQueueUseCase,
    private val connectivityHelper: ConnectivityHelper,
    private val buildConfigProvider: BuildConfigProvider,
    private val trackClick: TrackClickUseCase,
) : ViewModel() {
    // Only a non-null assignment does any work, and each one repeats it: it adds a listener to
    // that player's emitter, registers the preference listener, and starts live radio with
    // auto-play. Assigning null just clears the field.
    var player: PlayerEventSource? = null
        set(value) {
            field = value
            if (value != null) {
                registerPlayerListener(value)
                registerPreferenceListener()
                playRadio(refresh = true)
                // `playRadio` only launches a coroutine, so this check sees the player as it was
                // before the radio source loads. It lifts the state to PLAYING for a player that
                // was already playing when it was handed over.
                if (value.isPlaying) setPlayerState(PlayerState.PLAYING)
            }
        }
    // Set from `isNearLive()` on each pause. While it is true, `togglePlayPause` calls `next()`
    // instead of resuming, which for a live stream seeks to 0 and plays. `seekTo`, `rewind15` and
    // `jumpToLive` clear it.
    private var pausedByUser = false
    // The job of the now-playing polling loop. It is cancelled when a new loop starts and whenever
    // `playItem` loads a new item.
    private var playbackJob: Job? = null

    // Connectivity as LiveData; it follows the helper's flow only while observed.
    val connectivityLiveData = connectivityHelper.observeConnectivity().asLiveData()

    // Fires for any change in the app-state preferences and reads the changed key as a boolean,
    // with false as the default. When that value is false and live video is playing without
    // casting, it switches to live audio of the current item's identifier, without auto-play.
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            val showPipState = preferences.getBoolean(key, false)
            val isPlaying = player?.isPlaying == true

            if (!showPipState && isLiveVideo() && isPlaying && !isCasting()) {
                val currentItem = _currentItem.value
                playRadio(channel = currentItem?.identifier, autoPlay = false)
            }
        }

    // Minutes set through `setSleepTimerMinutes`; null means no timer.
    val sleepTimerState = MutableLiveData<Int?>(null)

    // Starts at DESTROYED. `setPlayerState` is its only writer, and every player callback and
    // error path goes through it.
    private val _playerState = MutableStateFlow(PlayerState.DESTROYED)
    val playerState = _playerState.asLiveData()

    /**
     * The code of the player error the mini player is shown for; null without an error. The mini
     * player keeps its controls only for null and code 4.
     */
    val errorCodeLiveData = MutableLiveData<Int?>(null)

    // A lazy constant; it is always false.
    internal val showVisualRadio by lazy { false }

    // The view model reads _currentItem and progressState directly: their LiveData copies only
    // follow them while observed.
    private val _currentItem = MutableStateFlow<PlayerItem?>(null)
    // Null items are passed on here as well, unlike `currentPlayerItem()`.
    val currentItemLiveData = _currentItem.asLiveData()

    // The item played before the current one. Finishing playback and starting a queued item set
    // it, and `previous()` reads it.
    val previousItemState = MutableLiveData<PlayerItem?>(null)

    // Written only by `updateProgress` and `resetPlaybackState`; null until the first tick or
    // after a reset.
    private val progressState = MutableStateFlow<PlayerProgress?>(null)
    val progressLiveData = progressState.asLiveData()

    // The property itself is replaced in `playItem`, `playFirstQueuedItem`, `switchToOfflineItem`
    // and `downloadOrDeleteItem`. An observer of the old LiveData sees no later state, so views
    // must read the property again after those calls.
    var downloadState: LiveData<PlayerItemDownloadState> = MutableLiveData(NotDownloaded)

    // Set true by `onCastStarted` and false by `onCastStopped`. While true, `onTimeChanged` is
    // ignored and cast time updates drive the progress instead.
    val castActiveState = MutableLiveData(false)

    // Every progress tick re-evaluates the state, since only the progress tells whether the live
    // stream is at its live edge. distinctUntilChanged then drops ticks that leave the state as it
    // was, so observers only see real changes.
    val nowPlayingState: LiveData<NowPlayingState> =
        combine(
            _playerState,
            _currentItem,
            progressState,
        ) { playerState, currentItem, progress ->
            nowPlayingStateOf(playerState, currentItem, progress)
        }.distinctUntilChanged().asLiveData()

    /**
     * The current item when it is an episode, else null.
     */
    val nowPlayingEpisode: LiveData<Episode?> = _currentItem.map { it as? Episode }.asLiveData()

    /**
     * True while the player state is PLAYING.
     */
    val isPlaying: LiveData<Boolean> = playerState.map { it == PlayerState.PLAYING }

    // Rebuilt through `switchMap` each time the current item changes, using
    // `AllPlayerButtonsCallback` with the favorites use case and this view model.
    private val allPlayerButtons =
        currentItemLiveData.switchMap(AllPlayerButtonsCallback(getObservableFavorites, this))

    val mainPlayerButtons =
        allPlayerButtons.map {
            // The limit is read from resources on every emission, so it can differ between
            // configurations.
            val maxAmountOfIcons = context.resources.getInteger(R.integer.max_amount_of_icons)

            if (it.size > maxAmountOfIcons) {
                // When there are too many buttons, the last slot goes to More. Example: 7 buttons
                // with a maximum of 5 gives the first 4 plus More, 5 in all.
                it.take(maxAmountOfIcons - 1) +
                    PlayerButton(
                        context.getString(R.string.more),
                        R.drawable.ic_more,
                        PlayerButton.Type.More,
                    )
            } else {
                it
            }
        }

    val morePlayerButtons =
        allPlayerButtons.map {
            val maxAmountOfIcons = context.resources.getInteger(R.integer.max_amount_of_icons)
            // The buttons hidden by mainPlayerButtons, none when they all fit. Example: 7 buttons
            // with max 5 gives takeLast(7 - 4) = the last 3.
            if (it.size > maxAmountOfIcons) it.takeLast(it.size - (maxAmountOfIcons - 1)) else emptyList()
        }

    // Created on first access from the player's speed at that moment, or 1f without a player.
    // After that, only `setPlaybackSpeed` changes it.
    val playerPlaybackSpeed by lazy { MutableLiveData(player?.playbackSpeed ?: 1f) }

    // The loop in `getNowPlayingItem` clears these on the calling thread and fills them from its
    // IO coroutine with `postValue`.
    val nowPlayingItemState = MutableLiveData<NowPlayingItem?>(null)
    val programState = MutableLiveData<Program?>(null)
    val playedTrackState = MutableLiveData<PlayedTrack?>(null)

    /**
     * The current item, once there is one; null items are not passed on.
     */
    fun currentPlayerItem(): LiveData<PlayerItem> = _currentItem.filterNotNull().asLiveData()

    /**
     * The program on air, once it is known.
     */
    fun currentProgram(): LiveData<Program> = programState.asFlow().filterNotNull().asLiveData()

    /**
     * What the now-playing info shows, once it is loaded.
     */
    fun nowPlayingItem(): LiveData<NowPlayingItem> = nowPlayingItemState.asFlow().filterNotNull().asLiveData()

    // Separate from `viewModelScope` and not cancelled by `onCleared`; only `cancelCoroutines`
    // stops it. The SupervisorJob keeps one failed job from cancelling the scope. Once the scope
    // is cancelled, later launches in it do not run.
    private val playerCoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val pageContextLive by lazy {
        PageContext.Live
    }

    private val pageContextOndemand by lazy {
        PageContext.Ondemand
    }

    // Exchanges the token for a stream link and builds a config that keeps the given metadata,
    // start offset and auto-play. It then loads that config into the player.
    internal fun getStream(
        token: String,
        sourceConfig: NPOSourceConfig,
        autoPlay: Boolean,
        startOffset: Double = 0.0,
    ) {
        viewModelScope.launch {
            try {
                // Without a player it returns before any request, and nothing is shown.
                val player = player ?: return@launch
                val streamConfig = NPOPlayerLibrary.streamLink(JWTString(token))
                val config =
                    streamConfig.sourceConfig(
                        metadata = sourceConfig.metadata,
                        startOffset = startOffset,
                        autoPlay = autoPlay,
                    )
                player.loadSource(config)
            } catch (e: NPOPlayerException) {
                Logger2.critical(e, "StreamLink - NPOPlayerException thrown: $e")
                Sentry.captureException(e)
                // Only this path unloads the player. Both failure paths reset the state to READY
                // so the controls leave the loading state.
                player?.unload()
                setPlayerState(PlayerState.READY)
                if (e is NPOPlayerException.StreamLinkException) {
                    showStreamError(e)
                } else {
                    Toast.makeText(context, R.string.stream_error, Toast.LENGTH_LONG).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.error(e, "StreamLink - Throwable thrown: $e")
                Sentry.captureException(e)
                setPlayerState(PlayerState.READY)
                Toast.makeText(context, R.string.stream_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Clears the progress of the item before, for a newly started live stream.
     */
    internal fun resetPlaybackState() {
        progressState.value = null
    }

    // Emits to `nowPlayingState`, the buttons and every observer of the current item.
    internal fun setCurrentItem(playerItem: PlayerItem?) {
        _currentItem.value = playerItem
    }

    // Binds to `PlayerService` with BIND_AUTO_CREATE, creating a new connection on each call. Once
    // connected, it pushes the now-playing item read at that moment.
    private fun updateMediaSessionForLive() {
        val serviceConnectionCallback: (PlayerService) -> Unit = { service ->
            viewModelScope.launch {
                service.updateMediaSessionForLive(nowPlayingItemState.value)
            }
        }
        val serviceConnection = createServiceConnection(serviceConnectionCallback)

        val serviceIntent = Intent(context, PlayerService::class.java)
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    // Drops the tick unless a player, a current item and its type exist. Live types get a window
    // from the program's times and a live-edge flag; every other type gets plain progress and
    // position.
    internal fun updateProgress(
        progressInSec: Double,
        positionInSec: Double,
    ) {
        val player = this.player ?: return
        val playerItem = _currentItem.value ?: return
        val itemType = playerItem.itemType ?: return

        val progress =
            when (itemType) {
                PlayerItemType.LIVE_AUDIO, PlayerItemType.LIVE_VIDEO -> {
                    val program = programState.value
                    // Without a known program, the window is the current clock hour. Example: at
                    // 14:37 it is 14:00 to 15:00.
                    val from =
                        program?.from
                            ?: ZonedDateTime.now(DateFormats.zoneId())
                                .truncatedTo(ChronoUnit.HOURS)
                    val until =
                        program?.until
                            ?: ZonedDateTime.now(DateFormats.zoneId())
                                .truncatedTo(ChronoUnit.HOURS).plusHours(1)
                    LivePlayerProgress(
                        from,
                        until,
                        progressInSec.toLong().coerceAtMost(positionInSec.toLong()),
                        positionInSec.toLong(),
                        progressInSec == positionInSec,
                        player.getDelaySeconds().toLong(),
                        player.getOffsetSeconds().toLong(),
                    )
                }

                else ->
                    OnDemandPlayerProgress(
                        progressInSec.toLong().coerceAtMost(positionInSec.toLong()),
                        positionInSec.toLong(),
                    )
            }

        progressState.value = progress
    }

    // Adds `_from` with the user agent string to the URL; any existing query parameters are kept.
    private fun appendSourceQuery(uri: Uri): String =
        uri.buildUpon().appendQueryParameter("_from", buildUserAgent()).build().toString()

    // Status 403 gets the "not available in country" message; every other status gets the generic
    // stream error.
    private fun showStreamError(exception: NPOPlayerException.StreamLinkException) {
        if (exception.statusCode == 403) {
            Toast.makeText(
                context,
                R.string.stream_not_available_in_country,
                Toast.LENGTH_LONG,
            ).show()
        } else {
            Toast.makeText(
                context,
                R.string.stream_error,
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun createServiceConnection(onConnected: (PlayerService) -> Unit): ServiceConnection =
        PlayerServiceConnection(
            onConnected = onConnected,
            viewModel = this,
        )

    // Restarts after an error: live audio and live video restart their default channel stream, and
    // on-demand items reload at the last progress.
    private fun replayItemAfterError() {
        val currentItem = _currentItem.value ?: return
        // Cleared first so that `playItem` sees no current item with the same identifier and
        // reloads instead of toggling.
        _currentItem.value = null

        when (currentItem.itemType) {
            PlayerItemType.LIVE_AUDIO -> {
                playRadio()
            }

            PlayerItemType.LIVE_VIDEO -> {
                playVisualRadio()
            }

            else -> {
                // Null when no progress was recorded; `playItem` then falls back to the saved
                // progress, or 0.
                val startingPosition = progressState.value?.progressInSec?.toDouble()
                playItem(currentItem, startingPosition)
            }
        }
    }

    // Format example: "Radio / 5.0 (Maker X1; Android 14)".
    private fun buildUserAgent(): String {
        val appName = context.getString(R.string.app_name)
        val versionNameAndBuildNumber = buildConfigProvider.versionName()
        val phoneManufacturer = Build.MANUFACTURER
        val phoneModel = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        return "$appName / $versionNameAndBuildNumber ($phoneManufacturer $phoneModel; Android $androidVersion)"
    }

    // Saves only when there is a current item whose `isOffline()` is true and a recorded progress.
    // `isFinished` stays null unless the caller marks the item finished.
    private fun saveProgress(isFinished: Boolean? = null) {
        val item = _currentItem.value ?: return
        if (!item.isOffline()) return

        val progress = progressState.value ?: return
        savePlayerItemProgress.execute(item, progress.progressInSec, isFinished)
    }

    // Null without a current item; the tracking methods then send nothing.
    private fun isCurrentItemOffline(): Boolean? = _currentItem.value?.isOffline()

    // Analytics chapter for the item type. Live types, other types and no item give an empty
    // string.
    private fun getCurrentChapterName(): String =
        when (_currentItem.value?.itemType) {
            PlayerItemType.PODCAST_EPISODE -> Chapter.PODCASTS.value
            PlayerItemType.PROGRAM_EPISODE, PlayerItemType.PROGRAM_FRAGMENT -> Chapter.PROGRAMS.value
            PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> Chapter.CONCERTS.value
            PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> Chapter.PLAYLISTS.value
            else -> ""
        }

    private fun getCurrentChapterDetail(): String =
        when (_currentItem.value?.itemType) {
            PlayerItemType.PODCAST_EPISODE -> Chapter.PODCAST_EPISODE.value
            PlayerItemType.PROGRAM_EPISODE -> Chapter.PROGRAM_BROADCASTS.value
            PlayerItemType.PROGRAM_FRAGMENT -> Chapter.PROGRAM_ITEMS.value
            PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> Chapter.CONCERT_PERFORMANCE.value
            PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> Chapter.PLAYLIST_PERFORMANCE.value
            else -> ""
        }

    // Unregistered in `onCleared`.
    private fun registerPreferenceListener() {
        context.getAppStatePreferences().registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    // Maps each player callback to a player state and a progress update.
    private fun registerPlayerListener(player: PlayerEventSource) {
        val listener =
            object : PlayerListener {
                override fun onCastAvailable() {
                    Logger2.info("PlayerEvent: onCastAvailable")
                }

                // Skipped while the state is INITIAL. Otherwise the state goes through READY,
                // playback starts, and the state is set from `isPlaying` right after `play()`.
                override fun onCastStarted() {
                    Logger2.info("PlayerEvent: onCastStarted")
                    if (_playerState.value != PlayerState.INITIAL) {
                        setPlayerState(PlayerState.READY)
                        player.play()
                        setPlayerState(if (player.isPlaying) PlayerState.PLAYING else PlayerState.PAUSED)
                    }

                    castActiveState.value = true
                }

                override fun onCastStopped() {
                    Logger2.info("PlayerEvent: onCastStopped")
                    if (_playerState.value != PlayerState.INITIAL) {
                        setPlayerState(if (player.isPlaying) PlayerState.PLAYING else PlayerState.PAUSED)
                    }
                    castActiveState.value = false
                }

                override fun onCastTimeUpdated(currentTimeMs: Long) {
                    val progressSeconds = (currentTimeMs / 1000).toDouble()
                    if (player.isLive) {
                        updateProgress(progressSeconds, progressSeconds)
                    } else {
                        updateProgress(player.getSeconds(), player.getPositionSeconds())
                    }
                }

                override fun onCastWaitingForDevice() {
                    Logger2.info("PlayerEvent: onCastWaitingForDevice")
                    if (_playerState.value != PlayerState.INITIAL) {
                        setPlayerState(PlayerState.LOADING)
                    }
                }

                override fun onDestroy(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onDestroy")
                    setPlayerState(PlayerState.DESTROYED)
                }

                override fun onInactive(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onInactive")
                }

                override fun onPaused(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onPaused")
                    setPlayerState(PlayerState.PAUSED)
                    // True only when paused near the live edge, so the next toggle jumps to live
                    // instead of resuming behind it.
                    pausedByUser = player.isNearLive()
                    saveProgress()
                }

                override fun onPlay(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onPlay")
                }

                override fun onPlaybackFinished(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onPlaybackFinished")
                    setPlayerState(PlayerState.FINISHED)
                    // The progress is set to the full position before saving, so the item is
                    // stored as finished at its end. The finished item then becomes the previous
                    // item before the queue moves on.
                    updateProgress(player.getPositionSeconds(), player.getPositionSeconds())
                    saveProgress(isFinished = true)
                    previousItemState.value = _currentItem.value
                    playFirstQueuedItem()
                }

                override fun onPlayerError(
                    positionInSec: Double,
                    errorType: Int,
                    message: String?,
                    data: Any?,
                ) {
                    // `errorCodeLiveData` is not set here. While the state is ERROR,
                    // `togglePlayPause` replays the item through `replayItemAfterError`.
                    Logger2.info("PlayerEvent: onPlayerError, message: $message - data: $data")
                    setPlayerState(PlayerState.ERROR)
                    player.unload()
                }

                override fun onPlaying(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onPlaying")
                    setPlayerState(PlayerState.PLAYING)
                }

                override fun onReady(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onReady")
                    setPlayerState(PlayerState.READY)
                }

                override fun onSourceError(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onSourceError")
                    setPlayerState(PlayerState.ERROR)
                    player.unload()
                }

                override fun onSourceLoad(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onSourceLoad")
                    setPlayerState(PlayerState.LOADING)
                    // A reset to 0 and 0. For a live item this counts as live, because the two
                    // values are equal.
                    updateProgress(0.0, 0.0)
                }

                override fun onSourceLoaded(
                    positionInSec: Double,
                    playerSource: PlayerSource,
                ) {
                    Logger2.info("PlayerEvent: onSourceLoaded")
                    // The delay is added to the seconds here only, unlike in `onTimeChanged`.
                    updateProgress(player.getSeconds() + player.getDelaySeconds(), player.getPositionSeconds())
                    val info = player.getSourceConfig()
                    Logger2.info(
                        "Info: ${info?.streamUrl}, ${player.getSeconds()}, ${player.getPositionSeconds()}",
                    )
                }

                override fun onStallEnded(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onStallEnded")
                    setPlayerState(PlayerState.PLAYING)
                }

                override fun onStallStarted(positionInSec: Double) {
                    Logger2.info("PlayerEvent: onStallStarted")
                    setPlayerState(PlayerState.LOADING)
                }

                override fun onTimeChanged(positionInSec: Double) {
                    // Ignore regular updates when cast is active
                    if (castActiveState.value == true) return

                    if (player.isLive) {
                        // Example: seconds 300 and delay 20 give progress 300 and position 280.
                        // The progress is capped to 280, and the stream is not live. With a delay
                        // of 0, the two are equal and it is live.
                        updateProgress(player.getSeconds(), player.getSeconds() - player.getDelaySeconds())
                    } else {
                        updateProgress(player.getSeconds(), player.getPositionSeconds())
                    }
                }
            }
        player.eventEmitter.addListener(listener)
    }

    // Deletion runs in `viewModelScope` only when the user confirms.
    private fun showDeleteConfirmationDialog(
        playerItem: PlayerItem,
        context: Context,
    ) {
        Util.createDialog(
            context = context,
            title = R.string.delete_dialog_title,
            message = R.string.delete_dialog_message,
            positiveButton = R.string.delete_dialog_positive,
            negativeButton = R.string.delete_dialog_negative,
            positive = {
                viewModelScope.launch { deleteOfflineItem.execute(playerItem) }
            },
        ).show()
    }

    override fun onCleared() {
        super.onCleared()
        // The polling scope is not touched here; `cancelCoroutines` stops it.
        context.getAppStatePreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    // Matches on identifier, not on equality, and only while the state is PLAYING.
    fun isItemPlaying(playerItem: PlayerItem): Boolean =
        _playerState.value == PlayerState.PLAYING && _currentItem.value?.identifier == playerItem.identifier

    private suspend fun fetchItemProgress(playerItem: PlayerItem): PlayerItemProgress? =
        getProgressForPlayerItem.execute(playerItem.identifier)

    // The same identifier without refresh only toggles playback. Otherwise it stops the polling
    // loop, saves the outgoing item's progress and loads the new source. The item becomes current
    // only after its source is loaded.
    fun playItem(
        playerItem: PlayerItem,
        seekPosition: Double? = null,
        autoPlay: Boolean = true,
        refresh: Boolean = false,
    ) {
        if (!refresh && playerItem.identifier == _currentItem.value?.identifier) {
            togglePlayPause()
            return
        }

        viewModelScope.launch {
            playbackJob?.cancel()
            // Must run before `setCurrentItem`, while the outgoing item and its progress are still
            // current.
            saveProgress()

            val progress = fetchItemProgress(playerItem)
            // Precedence: the explicit seek first, then the saved progress, then 0. Example: no
            // seek and 42.0 saved gives 42.0.
            val progressInSec = seekPosition ?: progress?.progressInSeconds ?: 0.0
            val audioUrl = appendSourceQuery(Uri.parse(playerItem.audioStreamUrl))
            val sourceConfig = playerItem.toSourceConfig(progressInSec, autoPlay, audioUrl)

            // Items whose `isOffline()` is false load the streaming config directly.
            if (!playerItem.isOffline()) {
                player?.loadSource(sourceConfig)
            } else {
                var offlineConfig: NPOSourceConfig? = null

                try {
                    offlineConfig =
                        getOfflineSourceOrNull.execute(playerItem)?.copy(
                            startOffset = progressInSec,
                            autoPlay = autoPlay,
                        )
                    // Only this branch replaces `downloadState`; in the other branch it keeps the
                    // previous LiveData.
                    downloadState = getItemDownloadState.execute(playerItem).asLiveData()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logger2.warning(e.message)
                }
                // Falls back to the streaming config when there is no offline source or when the
                // lookup threw.
                player?.loadSource(offlineConfig ?: sourceConfig)
            }

            setCurrentItem(playerItem)
        }
    }

    // Checked in this order: a playing player pauses, INITIAL starts radio, ERROR replays, a pause
    // near live jumps to live, and anything else resumes. Example: PAUSED with `pausedByUser` true
    // calls `next()`.
    fun togglePlayPause() {
        val currentState = _playerState.value

        when {
            player?.isPlaying == true -> {
                pausePlayer()
            }

            currentState == PlayerState.INITIAL -> {
                playRadio()
            }

            currentState == PlayerState.ERROR -> {
                replayItemAfterError()
            }

            pausedByUser -> {
                next()
            }

            else -> {
                resumePlayer()
            }
        }
    }

    fun next() {
        viewModelScope.launch {
            val player = player ?: return@launch

            // Live streams seek to 0 and play, as `jumpToLive` does.
            if (player.isLive) {
                player.seekTo(0.0)
                player.play()
                return@launch
            }

            // The queue is read twice: here, and again inside `playFirstQueuedItem`.
            if (getFirstQueuedItem.execute() != null) {
                playFirstQueuedItem()
            } else {
                player.seekTo(player.getPositionSeconds())
            }
        }
    }

    private fun playFirstQueuedItem() {
        viewModelScope.launch {
            val player = player ?: return@launch
            val queuedItem = getFirstQueuedItem.execute() ?: return@launch

            // The outgoing item becomes the previous item before the swap.
            previousItemState.value = _currentItem.value
            val offlineConfig = getOfflineSourceOrNull.execute(queuedItem)
            downloadState = getItemDownloadState.execute(queuedItem).asLiveData()
            // Queued items always start at 0, not at saved progress, and there is no
            // `saveProgress` call for the outgoing item.
            val sourceConfig = queuedItem.toSourceConfig(0.0)

            player.loadSource(offlineConfig ?: sourceConfig)

            // Removed only after its source has loaded.
            removeFromQueue.execute(queuedItem)
            setCurrentItem(queuedItem)
            player.play()
        }
    }

    // Does nothing until a program with a start time is known.
    fun seekToProgramStart() {
        programState.value?.from?.let { from ->
            val startSecondsEpoch = from.toEpochSecond()
            val nowSecondsEpoch = ZonedDateTime.now(DateFormats.zoneId()).toEpochSecond()

            // A negative number of seconds since the program began. Example: a start at 14:00 at
            // 14:37:30 gives -2250, which `playRadio` hands on as `startPositionInMillis`.
            playRadio(seekPosition = -(nowSecondsEpoch - startSecondsEpoch).toDouble())
        }
    }

    // Wraps the latest news audio in a `RadioNews` with localized title texts and plays it through
    // `playItem`, so the same-identifier toggle rule applies.
    fun playRadioNews() {
        viewModelScope.launch {
            val news = getLatestRadioNews.execute()
            val latestNews =
                RadioNews(
                    title = context.getString(R.string.radio_news_title),
                    subTitle = context.getString(R.string.radio_news_subtitle),
                    audioUrl = news.data.audioUrl,
                )
            playItem(playerItem = latestNews)
        }
    }

    // Final: after this, `getNowPlayingItem` launches nothing new.
    fun cancelCoroutines() {
        playerCoroutineScope.cancel()
    }

    // Passes `channel`, `autoPlay` and `seekPosition` on as `channelSlug`, `playWhenReady` and
    // `startPositionInMillis`, with `showOnly` false.
    fun playRadio(
        channel: String? = null,
        autoPlay: Boolean = true,
        refresh: Boolean = false,
        seekPosition: Double? = null,
    ) {
        viewModelScope.launch {
            playRadioOf(
                channelSlug = channel,
                showOnly = false,
                playWhenReady = autoPlay,
                startPositionInMillis = seekPosition,
            )
        }
    }

    fun playVisualRadio(
        channel: String? = null,
        autoPlay: Boolean = true,
    ) {
        viewModelScope.launch {
            playVisualRadioOf(
                channelSlug = channel,
                playWhenReady = autoPlay,
            )
        }
    }

    /**
     * Starts the live radio of the channel now selected (the build flavor's channel before one is
     * set).
     */
    fun playLive() {
        playRadio(channel = getCurrentChannelSlug.execute())
    }

    /**
     * Starts the live radio of the build flavor's own channel.
     */
    fun playChannel() {
        playRadio(channel = getBuildFlavorChannelSlug())
    }

    /**
     * Starts the live video stream (visual radio) of the channel now selected.
     */
    fun playStream() {
        playVisualRadio(channel = getCurrentChannelSlug.execute())
    }

    /**
     * Time-shifts the loaded live stream back to its live edge and plays it.
     */
    fun jumpToLive() {
        val player = player ?: return
        // Cleared so that the next toggle pauses or resumes normally instead of calling `next()`.
        pausedByUser = false
        player.seekTo(0.0)
        player.play()
    }

    /**
     * Plays the episode of a continue-listening item, or toggles play/pause when it is already the
     * current item (see playItem).
     */
    fun togglePlayback(item: ContinueListeningItem) {
        playItem(item.episode)
    }

    // Null without a player, Unit otherwise. Live streams seek to the program's start in epoch
    // seconds, or 0 when there is no program. On-demand items near their start go back to the
    // previous item; otherwise they restart.
    fun previous(): Unit? {
        val player = player ?: return null

        if (player.isLive) {
            val programStart = programState.value?.from?.toEpochSecond() ?: 0L
            player.seekTo(programStart.toDouble())
        } else if (player.getSeconds() < context.resources.getInteger(R.integer.previous_threshold_seconds)) {
            val previousItem = previousItemState.value
            val currentItem = _currentItem.value
            // Goes back only when both items exist and the previous one's `isOffline()` is true;
            // otherwise it restarts.
            if (previousItem != null && currentItem != null && previousItem.isOffline()) {
                // Compared by equality, so going back to the same item does not queue it again.
                if (previousItem != currentItem) {
                    addToQueue.execute(currentItem, true)
                }
                // Played from 0, not from saved progress.
                playItem(previousItem, 0.0)
            } else {
                player.seekTo(0.0)
            }
        } else {
            player.seekTo(0.0)
        }
        return Unit
    }

    fun downloadOrDeleteItem(fragmentContext: Context) {
        val playerItem = _currentItem.value ?: return

        viewModelScope.launch {
            // A downloaded item asks for confirmation to delete it; it is not downloaded again.
            if (isItemDownloaded.execute(playerItem)) {
                showDeleteConfirmationDialog(playerItem, fragmentContext)
                return@launch
            }

            when (downloadHelper.startDownloadIfPermitted(playerItem)) {
                StartDownloadError.NO_CONNECTION -> {
                    // Retrying runs this whole method again, including the downloaded check.
                    showStartDownloadButNoConnection(fragmentContext) {
                        downloadOrDeleteItem(fragmentContext)
                    }
                }

                StartDownloadError.MOBILE_DATA_DISABLED -> {
                    showStartDownloadButMobileDataDisabled(fragmentContext) {
                        // The retry passes true as the second argument and does not replace
                        // `downloadState`.
                        viewModelScope.launch {
                            downloadHelper.startDownloadIfPermitted(playerItem, true)
                        }
                    }
                }

                else -> {
                    // Refreshed only for an outcome other than the two errors.
                    downloadState = getItemDownloadState.execute(playerItem).asLiveData()
                }
            }
        }
    }

    fun activeThemeChannel(): Channel = getActiveThemeChannel.execute()

    fun toggleFavorite() {
        // Passes null when there is no current item.
        addOrRemoveItemFromFavorites.execute(favoriteId = _currentItem.value?.favoriteId)
    }

    // Clears the program, track and now-playing item, stops any earlier loop, then polls the
    // current channel. The loop alternates between showing the program and the current track, and
    // pushes the results to the now-playing LiveData.
    fun getNowPlayingItem() {
        nowPlayingItemState.value = null
        programState.value = null
        playedTrackState.value = null
        playbackJob?.cancel()

        playbackJob =
            playerCoroutineScope.launch {
                // Without a channel slug, the loop never starts and the states stay null.
                val channelSlug = getCurrentChannelSlug.execute() ?: return@launch
                val channel = getChannelBySlug.execute(channelSlug)
                // Each request alternates between showing the program and the current track
                var showProgramTurn = true
                var programItem: NowPlayingItem? = null
                var trackItem: NowPlayingItem? = null

                while (isActive) {
                    val nowPlaying = nowPlayingUseCase.execute(channelSlug, FeatureFlags.isEnabled())

                    val currentTime = ZonedDateTime.now(DateFormats.zoneId())
                    Logger2.info("$currentTime now playing PVM requested")

                    // A program or track that differs from the last posted one drops its cached
                    // item, so the image is fetched again. While they are unchanged, the cached
                    // items are reused without refetching.
                    if (nowPlaying.first != programState.value) {
                        programItem = null
                    }
                    if (nowPlaying.second != playedTrackState.value) {
                        trackItem = null
                    }

                    // A track counts only while its end is after now. Example: a track ending
                    // 14:05, checked at 14:06, is not current, so the program shows even on the
                    // track's turn.
                    val hasCurrentTrack =
                        nowPlaying.second.isNotNull() &&
                            nowPlaying.second?.until?.isAfter(currentTime) == true
                    // Because the program turn starts true, tick 1 shows the program, tick 2 the
                    // track (if current), tick 3 the program, and so on.
                    val showTrack = hasCurrentTrack && !showProgramTurn

                    if (showTrack) {
                        if (trackItem == null) {
                            val track = nowPlaying.second
                            val position = track?.chartItem?.position
                            // Example: chart position 3 and song "Song" give "#3: Song". Without a
                            // position, there is no prefix.
                            val positionPrefix = if (position != null) "#$position: " else null
                            val coverBytes = urlToByteArray(track?.radioTrack?.coverURL, context)
                            // The song and artist fall back to the radio track's fields, then to
                            // an empty string.
                            val song = track?.song ?: track?.radioTrack?.name ?: ""
                            val artist = track?.artist ?: track?.radioTrack?.artist ?: ""
                            trackItem =
                                NowPlayingItem(
                                    coverBytes,
                                    (positionPrefix ?: "") + song,
                                    artist,
                                    null,
                                    true,
                                )
                        }
                    } else if (programItem == null) {
                        val program = nowPlaying.first
                        val imageBytes = urlToByteArray(program?.imageUrl, context)
                        // The name falls back to the channel's name, then to an empty string.
                        val name = program?.name ?: channel?.name ?: ""
                        val presenters = program?.radioPresenters?.map { it.name }?.joinToString(", ") ?: ""
                        val broadcasters = program?.coreBroadcasters?.map { Broadcaster(it.name) }
                        programItem = NowPlayingItem(imageBytes, name, presenters, broadcasters, true)
                    }

                    programState.postValue(nowPlaying.first)
                    // The played track is null once the track has ended.
                    playedTrackState.postValue(if (hasCurrentTrack) nowPlaying.second else null)
                    nowPlayingItemState.postValue(if (showTrack) trackItem else programItem)

                    // Only live audio refreshes the media session, once per tick.
                    if (_currentItem.value?.itemType == PlayerItemType.LIVE_AUDIO) {
                        updateMediaSessionForLive()
                    }
                    showProgramTurn = !showProgramTurn

                    // The player reads and the progress update are posted to the main looper, not
                    // run on this loop's IO thread.
                    Handler(Looper.getMainLooper()).post {
                        val player = player
                        if (player != null) {
                            // While casting a live stream, both values are this tick's epoch
                            // seconds, so the progress counts as live.
                            if (player.isLive && castActiveState.value == true) {
                                val progressSeconds = currentTime.toEpochSecond().toDouble()
                                updateProgress(progressSeconds, progressSeconds)
                            } else if (_currentItem.value?.itemType == PlayerItemType.LIVE_AUDIO) {
                                updateProgress(player.getSeconds(), player.getSeconds() - player.getDelaySeconds())
                            }
                        }
                    }

                    // The foreground check happens once per tick, so a tick that starts in the
                    // background waits the full 10 minutes before the next request.
                    if (context.isAppInForeground()) {
                        val delatTime = 8.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                        delay(delatTime)
                    } else {
                        val delatTime = 10.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
                        delay(delatTime)
                    }
                }
            }
    }

    // Swaps the current item for its local copy at the same position. It gives up silently when
    // the repository has no local item.
    fun switchToOfflineItem() {
        val currentItem = _currentItem.value ?: return
        // The position and playing state are captured before the asynchronous work, so later ticks
        // do not change the resume point.
        val progressInSec = progressState.value?.progressInSec?.toDouble() ?: 0.0
        val currentlyPlaying = player?.isPlaying ?: false

        // Saves while the old item is still current.
        saveProgress()
        viewModelScope.launch {
            val localItem = getOfflineItem.execute(currentItem.identifier) ?: return@launch
            // The local item takes its image URL from the item it replaces.
            localItem.imgUrl = currentItem.imgUrl
            val offlineConfig =
                localItem.offlineContentHelper.offlineSource?.copy(
                    startOffset = progressInSec,
                )
            downloadState = localItem.offlineContentHelper.downloadState.asLiveData()
            val sourceConfig = currentItem.toSourceConfig(progressInSec)

            player?.loadSource(offlineConfig ?: sourceConfig)

            setCurrentItem(localItem)
            // Resumes only if playback was running when the switch began.
            if (currentlyPlaying) {
                seekTo(progressInSec)
                resumePlayer()
            }
        }
    }

    // Both return null without a player.
    fun pausePlayer() = player?.pause()

    fun resumePlayer() = player?.play()

    // Clears `pausedByUser`, so a seek always ends the "jump to live on resume" behaviour.
    fun seekTo(seek: Double) =
        player?.let {
            pausedByUser = false
            it.seekTo(seek)
        }

    // Keeps `playerPlaybackSpeed` in step with the player; nothing happens without a player.
    fun setPlaybackSpeed(speed: Float) =
        player?.let {
            it.playbackSpeed = speed
            playerPlaybackSpeed.value = speed
        }

    fun setSleepTimerMinutes(minutes: Int?) {
        sleepTimerState.value = minutes
    }

    // The only writer of `_playerState`.
    fun setPlayerState(state: PlayerState) {
        _playerState.value = state
    }

    // Live streams count from `getDelaySeconds()`, on-demand items from `getSeconds()`. Example:
    // on-demand at 100 seconds seeks to 115.
    fun fastForward15() =
        player?.let {
            if (it.isLive) {
                it.seekTo(it.getDelaySeconds() + 15.0)
            } else {
                it.seekTo(it.getSeconds() + 15.0)
            }
        }

    // Example: on-demand at 100 seconds seeks to 85. Live streams count from the delay, as in
    // `fastForward15`.
    fun rewind15() =
        player?.let {
            pausedByUser = false
            if (it.isLive) {
                it.seekTo(it.getDelaySeconds() - 15.0)
            } else {
                it.seekTo(it.getSeconds() - 15.0)
            }
        }

    fun isLiveVideo(): Boolean = _currentItem.value?.itemType == PlayerItemType.LIVE_VIDEO

    /**
     * True while the live stream plays at its live edge; false behind it and for on-demand items.
     */
    val isLive: Boolean
        get() = (progressState.value as? LivePlayerProgress)?.isLive == true

    /**
     * True when the loaded live stream can be shifted back in time (its maximum time shift is
     * negative).
     */
    val canTimeShift: Boolean
        get() = player?.let { it.isLive && it.getOffsetSeconds() < 0.0 }.orFalse()

    /**
     * Only visual radio shows the player in a view, so only then is the player attached to it.
     */
    val shouldAttachPlayer: Boolean
        get() = isLiveVideo()

    /**
     * The channel now selected, or null before one is set.
     */
    val channel: Channel?
        get() = getObservableCurrentChannel().value

    /**
     * True while the loaded source is a downloaded (offline) one.
     */
    val isPlayingDownloadedItem: Boolean
        get() = player?.getSourceConfig()?.isOffline().orFalse()

    /**
     * The live stream must be started again instead of jumped to when no live source is loaded:
     * without a player or source, or while an on-demand item is current.
     */
    fun isLiveRestartNeeded(): Boolean {
        val player = player ?: return true
        val itemType = _currentItem.value?.itemType
        val isLiveItem = itemType == PlayerItemType.LIVE_AUDIO || itemType == PlayerItemType.LIVE_VIDEO
        return player.getSourceConfig() == null || !isLiveItem
    }

    // Idle unless a live item is current. A live item that does not play (or load) is Stopped;
    // playing live progress behind the live edge is NotLive.
    private fun nowPlayingStateOf(
        playerState: PlayerState,
        currentItem: PlayerItem?,
        progress: PlayerProgress?,
    ): NowPlayingState {
        val itemType = currentItem?.itemType
        if (itemType != PlayerItemType.LIVE_AUDIO && itemType != PlayerItemType.LIVE_VIDEO) {
            return NowPlayingState.Idle
        }
        // Example: LIVE_AUDIO while LOADING with null progress gives Playing, and PAUSED gives
        // Stopped.
        return when {
            playerState != PlayerState.PLAYING && playerState != PlayerState.LOADING -> NowPlayingState.Stopped
            progress is LivePlayerProgress && !progress.isLive -> NowPlayingState.NotLive
            else -> NowPlayingState.Playing
        }
    }

    fun isCasting(): Boolean = player?.isCastConnected().orFalse()

    fun isPlayerNearLive(): Boolean = player?.isNearLive().orFalse()

    fun isPlayingLiveStream(): Boolean = player?.isLiveStream().orFalse()

    // True when a source is loaded and its offset is negative. Unlike `canTimeShift`, it checks
    // for a loaded source, not for a live player.
    fun isLiveBehind(): Boolean {
        val player = player ?: return false

        return player.getSourceConfig() != null && player.getOffsetSeconds() < 0.0
    }

    fun queuedItems() = getQueuedItems.execute()

    // The title is empty without a current item; the detail comes from `getCurrentChapterDetail`.
    fun trackShare() {
        val title = _currentItem.value?.title ?: ""
        val detailName = getCurrentChapterDetail()
        trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerShare(title, detailName))
    }

    fun trackChannelSelected(channel: String) {
        trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerThemeChannel(channel))
    }

    // Nothing is sent without a current item. When `isOffline()` is true, the event goes to the
    // on-demand context; otherwise to the live context.
    fun trackMessenger() {
        val isOffline = isCurrentItemOffline() ?: return
        if (isOffline) {
            trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerMessenger)
        } else {
            trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerMessenger)
        }
    }

    fun trackAddToQueue() {
        val title = _currentItem.value?.title ?: ""
        val detailName = getCurrentChapterDetail()
        trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerAddToQueue(title, detailName))
    }

    fun trackCasting() {
        val isOffline = isCurrentItemOffline() ?: return
        if (isOffline) {
            trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerCasting)
        } else {
            trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerCasting)
        }
    }

    fun trackDownload() {
        val title = _currentItem.value?.title ?: ""
        val detailName = getCurrentChapterDetail()
        trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerDownload(title, detailName))
    }

    // Uses the chapter name, not the chapter detail.
    fun trackGoTo() {
        val title = _currentItem.value?.title ?: ""
        val chapterName = getCurrentChapterName()
        trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerGoTo(title, chapterName))
    }

    fun trackFavorite() {
        val title = _currentItem.value?.title ?: ""
        val detailName = getCurrentChapterDetail()
        trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerFavorite(title, detailName))
    }

    fun trackLiveVideo() {
        val isOffline = isCurrentItemOffline() ?: return
        if (isOffline) {
            trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerLiveVideo)
        } else {
            trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerLiveVideo)
        }
    }

    fun trackInfoButton() {
        val isOffline = isCurrentItemOffline() ?: return
        if (isOffline) {
            trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerInfoButton)
        } else {
            trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerInfoButton)
        }
    }

    fun trackInfoImage() {
        trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerInfoImage)
    }

    fun trackInfoTitle() {
        trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerInfoTitle)
    }

    // A paused player reports Play and any other state reports Pause, so a call before the toggle
    // names the action being taken.
    fun trackPlayPause() {
        val isOffline = isCurrentItemOffline() ?: return
        val isPaused = player?.isPaused == true
        if (isOffline) {
            trackClick.execute(
                pageContextOndemand,
                if (isPaused) AnalyticsEvent.OndemandPlayerPlay else AnalyticsEvent.OndemandPlayerPause,
            )
        } else {
            trackClick.execute(
                pageContextLive,
                if (isPaused) AnalyticsEvent.LivePlayerPlay else AnalyticsEvent.LivePlayerPause,
            )
        }
    }

    fun trackLiveAudio() {
        val isOffline = isCurrentItemOffline() ?: return
        if (isOffline) {
            trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerLiveAudio)
        } else {
            trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerLiveAudio)
        }
    }

    fun trackMiniplayer() {
        val isOffline = isCurrentItemOffline() ?: return
        if (isOffline) {
            trackClick.execute(pageContextOndemand, AnalyticsEvent.MiniplayerOndemandAudio)
        } else {
            trackClick.execute(pageContextLive, AnalyticsEvent.MiniplayerLiveAudio)
        }
    }

    // The speed label is sent exactly as the caller gives it.
    fun trackSpeedChange(speed: String) {
        trackClick.execute(pageContextOndemand, AnalyticsEvent.OndemandPlayerSpeed(speed))
    }

    fun trackPlayedTracks() {
        trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerPlayedTracks)
    }

    fun trackRadioNews() {
        trackClick.execute(pageContextLive, AnalyticsEvent.LivePlayerRadioNews)
    }

    // Used by subsheets-a (program info, queue and speed selector sheets)
    val currentTrackLiveData: LiveData<Program?> get() = programState

    // Read-only views of the same MutableLiveData objects; programLiveData and
    // currentTrackLiveData both point at programState.
    val playedTrackLiveData: LiveData<PlayedTrack?> get() = playedTrackState

    val programLiveData: LiveData<Program?> get() = programState

    // The same LiveData as `playerState`.
    val playerStateFlowLiveData: LiveData<PlayerState> get() = playerState

    /**
     * Emits only when the speed changes, so that a view setting the speed it was shown does not
     * hear it back.
     */
    val playbackSpeedLiveData: LiveData<Float> by lazy { playerPlaybackSpeed.distinctUntilChanged() }

    // A direct read of the player, not of `playerState`.
    fun isCurrentlyPlaying(): Boolean = player?.isPlaying == true

    /**
     * Plays the item from its saved progress, or toggles playback when it is the current item.
     */
    fun playItemDefault(playerItem: PlayerItem) = playItem(playerItem)

    /**
     * Plays the current channel live, with [playRadio]'s defaults.
     */
    fun playRadioDefault() = playRadio()

    // Same as calling `next()`.
    fun playNext() = next()

    /**
     * Back to the start of the current item or program, or to the previous item near its start.
     */
    fun previousOrRestart() = previous()
}
