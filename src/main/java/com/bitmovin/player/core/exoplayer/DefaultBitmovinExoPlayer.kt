/*
 * Wraps a single ExoPlayer instance, built from the injected track selector, load control,
 * bandwidth meter, analytics collector and a renderer factory, behind the ExoPlayerWrapper
 * interface. Most calls go through runOnAppThread, which blocks the caller while the block runs
 * under the dispatcher made from the player's application looper. Analytics and event listeners
 * are stored in sets as well as registered with the player, so release can detach exactly those
 * before releasing the player. Decoded metadata from the renderers is mapped to a window index and
 * handed to the registered callbacks on the main scope. Rendered-frame notifications go straight
 * to the registered blocks.
 */
package com.bitmovin.player.core.exoplayer

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.bandwidth.BitmovinBandwidthMeter
import com.bitmovin.player.core.dependency.DependencyCreator
import com.bitmovin.player.core.dependency.DependencyCreatorFactory
import com.bitmovin.player.core.metadata.MetadataDecodedCallback
import com.bitmovin.player.core.periods.PeriodTrackerProxy
import com.bitmovin.player.core.playback.PlayerConfigService
import com.bitmovin.player.core.renderer.RendererFactory
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.tracks2.CustomTrackSelector
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import M3.a_2
import T8.b0_2

internal class DefaultBitmovinExoPlayer(
    context: Context,
    store: SourceStore,
    scopeProvider: ScopeProvider,
    trackSelector: CustomTrackSelector,
    loadControl: BufferLoadControl,
    private val analyticsCollector: PeriodTrackerProxy,
    bandwidthMeter: BitmovinBandwidthMeter,
    configService: PlayerConfigService,
) : ExoPlayerWrapper {

    private val tweaksConfig = configService.playerConfig.tweaksConfig

    /**
     * Reads the tweaks flag each time the renderer factory invokes it, not once at construction.
     */
    private val shouldApplyTtmlRegionWorkaround: () -> Boolean = {
        tweaksConfig.shouldApplyTtmlRegionWorkaround
    }

    private val devicesRequiringSurfaceWorkaround = tweaksConfig.devicesThatRequireSurfaceWorkaround

    private val dependencyCreator: DependencyCreator = DependencyCreatorFactory.create()

    private val mainScope = scopeProvider.createMainScope()
    /**
     * Lazy because exoPlayer is declared further down; it is first built when the init block calls
     * runOnAppThread, after exoPlayer exists.
     */
    private val dispatcher: b0_2 by lazy {
        val looper = exoPlayer.applicationLooper

        dependencyCreator.createDispatcher(
            applicationLooper = looper,
            loggingTag = "ExoPlayer app thread dispatcher",
        )
    }

    /**
     * Immutable sets replaced on every add or remove, so any forEach walks a snapshot and a
     * repeated add keeps one entry.
     */
    private var analyticsListeners = setOf<AnalyticsListener>()
    private var metadataCallbacks = setOf<MetadataDecodedCallback>()
    private var eventListeners = setOf<Player.Listener>()
    private var renderFrameBlocks = setOf<() -> Unit>()

    private var released = false

    /**
     * Turns the renderer's period index into a window index on the calling thread, then delivers
     * on the main scope. metadataCallbacks is read when the launched block runs, so the set in
     * force at delivery time is used. Once release cancels mainScope, a new launch does not run
     * its body.
     */
    private val metadataListener: (a_2, Double, Int) -> Unit =
        { metadata: a_2, timeOffset: Double, periodIndex: Int ->
            val windowIndex = analyticsCollector.getWindowIndexForRenderer(periodIndex)

            mainScope.launch {
                metadataCallbacks.forEach { callback ->
                    callback.onMetadataDecoded(metadata, timeOffset, windowIndex)
                }
            }
        }

    /**
     * Calls every frame block right away on the thread that invokes it, with no hop to another
     * scope as metadata gets.
     */
    private val renderFrameHandler: () -> Unit = {
        renderFrameBlocks.forEach { it.invoke() }
    }

    /**
     * Must follow metadataListener and renderFrameHandler: property initializers run in
     * declaration order, so declaring those later would hand the factory unset values.
     */
    private val rendererFactory = RendererFactory(
        context,
        metadataListener,
        renderFrameHandler,
        shouldApplyTtmlRegionWorkaround,
        devicesRequiringSurfaceWorkaround,
    )

    private val exoPlayer = dependencyCreator.createPlayerBuilder(
        context = context,
        rendererFactory = rendererFactory,
    )
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .z(false)
        .setAnalyticsCollector(analyticsCollector)
        .build()

    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null

    init {
        reattachListeners()

        if (surface != null) {
            runOnAppThread {
                exoPlayer.setVideoSurface(surface)
            }
        } else if (surfaceHolder != null) {
            runOnAppThread {
                exoPlayer.setVideoSurfaceHolder(surfaceHolder)
            }
        }

        // Resets speed, volume, play-when-ready and seek behaviour so each new player starts from
        // known values.
        setPlaybackParameters(PlaybackParameters.DEFAULT)

        val isVoiceChatEnabled = store.state.volume.value.isMuted
        // A muted store starts at 0; otherwise the 0–100 store volume is scaled, e.g. 75 becomes
        // 0.75.
        val startupVolume = if (isVoiceChatEnabled) 0f else store.state.volume.value.volume / 100f
        setVolume(startupVolume)

        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.DEFAULT)
    }

    /**
     * Not guarded by released, unlike the listener methods.
     */
    override fun addRenderFrameBlock(block: () -> Unit) {
        renderFrameBlocks += block
    }

    override fun addAnalyticsListener(listener: AnalyticsListener?) {
        // Null or post-release listeners are ignored. The set keeps the listener so
        // detachListeners can remove it on release.
        if (released || listener == null) return
        analyticsListeners += listener
        exoPlayer.addAnalyticsListener(listener)
    }

    override fun addListener(listener: Player.Listener?) {
        if (released || listener == null) return
        eventListeners += listener
        exoPlayer.addListener(listener)
    }

    override fun addMediaSource(index: Int, mediaSource: MediaSource) = runOnAppThread {
        exoPlayer.addMediaSource(index, mediaSource)
    }

    override fun removeRenderFrameBlock(block: () -> Unit) {
        renderFrameBlocks -= block
    }

    override fun getAudioFormat() = exoPlayer.audioFormat

    override fun getBufferedPosition() = runOnAppThread {
        exoPlayer.bufferedPosition
    }

    override fun getCurrentPosition() = runOnAppThread {
        exoPlayer.currentPosition
    }

    override fun getCurrentTimeline(): Timeline = runOnAppThread {
        exoPlayer.currentTimeline
    }

    override fun getCurrentTrackSelections(): TrackSelectionArray = runOnAppThread {
        exoPlayer.currentTrackSelections
    }

    override fun getDuration() = runOnAppThread {
        exoPlayer.duration
    }

    override fun getPlayWhenReady() = runOnAppThread {
        exoPlayer.playWhenReady
    }

    override fun getPlaybackLooper() = exoPlayer.playbackLooper

    override fun getPlaybackParameters() = runOnAppThread {
        exoPlayer.playbackParameters
    }

    override fun getPlaybackState() = runOnAppThread {
        exoPlayer.playbackState
    }

    override fun getRendererCount() = runOnAppThread {
        exoPlayer.rendererCount
    }

    override fun getRendererType(index: Int) = runOnAppThread {
        exoPlayer.getRendererType(index)
    }

    override fun getVideoFormat() = exoPlayer.videoFormat

    override fun isCurrentWindowLive() = runOnAppThread {
        exoPlayer.isCurrentWindowLive
    }

    /**
     * Order matters: cancelling mainScope stops pending metadata deliveries. Listeners are
     * detached before resetCallbacks empties the sets, because detaching walks those sets.
     */
    override fun release() {
        // Setting this flag to true to block any further calls other than release() and
        // calls not guarded by `released` check.
        released = true

        mainScope.cancel()

        releaseExoPlayer()
        resetCallbacks()
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener?) {
        if (released || listener == null) return
        analyticsListeners -= listener
        exoPlayer.removeAnalyticsListener(listener)
    }

    override fun removeListener(listener: Player.Listener?) {
        if (released || listener == null) return
        eventListeners -= listener
        exoPlayer.removeListener(listener)
    }

    override fun seekTo(positionMs: Long) = runOnAppThread {
        exoPlayer.seekTo(positionMs)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) = runOnAppThread {
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun setPlaybackParameters(params: PlaybackParameters) = runOnAppThread {
        exoPlayer.setPlaybackParameters(params)
    }

    override fun setSeekParameters(params: SeekParameters) = runOnAppThread {
        exoPlayer.setSeekParameters(params)
    }

    /**
     * Remembers only the most recent target, so a surface and a holder are never both kept.
     */
    override fun setVideoSurface(surface: Surface?) {
        this.surface = surface
        this.surfaceHolder = null

        runOnAppThread {
            exoPlayer.setVideoSurface(surface)
        }
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        this.surface = null

        runOnAppThread {
            exoPlayer.setVideoSurfaceHolder(surfaceHolder)
        }
    }

    override fun setVolume(volume: Float) = runOnAppThread {
        // Clamps to ExoPlayer's 0–1 range, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.
        exoPlayer.volume = volume.coerceIn(0f, 1f)
    }

    override fun stop() = runOnAppThread {
        exoPlayer.stop()
        // Clears play-when-ready as well, so preparing again does not start playback on its own.
        setPlayWhenReady(false)
    }

    private fun reattachListeners() {
        analyticsListeners.forEach { exoPlayer.addAnalyticsListener(it) }
        eventListeners.forEach { exoPlayer.addListener(it) }
    }

    private fun resetCallbacks() {
        analyticsListeners = emptySet()
        metadataCallbacks = emptySet()
        eventListeners = emptySet()
    }

    // Runs the block blocking on the ExoPlayer application thread dispatcher
    private fun <T> runOnAppThread(dispatcherBlock: () -> T) = runBlocking(dispatcher.z1()) {
        // The block's value becomes runBlocking's result, which is how the getters return player
        // values; an exception thrown in the block reaches the caller.
        dispatcherBlock()
    }

    private fun releaseExoPlayer() {
        // Listeners come off before the player is released, so none are still registered on it
        // when it releases.
        detachListeners()

        runOnAppThread {
            exoPlayer.release()
        }
    }

    private fun detachListeners() {
        analyticsListeners.forEach { exoPlayer.removeAnalyticsListener(it) }
        eventListeners.forEach { exoPlayer.removeListener(it) }
    }

    /**
     * Seeks inside the given window, unlike seekTo(positionMs), which passes no window.
     */
    override fun seekTo(windowIndex: Int, positionMs: Long) = runOnAppThread {
        exoPlayer.seekTo(windowIndex, positionMs)
    }

    override fun prepareWithSources(mediaSourceList: List<MediaSource>, resetPosition: Boolean) =
        runOnAppThread {
            // All three steps run in one app-thread hop, in this order, with the reset flag
            // applied before the source list and prepare last.
            exoPlayer.run {
                h(resetPosition)
                r(mediaSourceList)
                prepare()
            }
        }

    /**
     * One entry per renderer index from 0 until the count, e.g. a count of 3 gives indices 0, 1
     * and 2.
     */
    override fun getRenderers() = runOnAppThread {
        (0 until getRendererCount()).map {
            exoPlayer.i(it).capabilities
        }.toTypedArray()
    }

    override fun removeMediaSource(index: Int) = runOnAppThread {
        exoPlayer.q(index)
    }

    override fun addMetadataDecodedCallback(callback: MetadataDecodedCallback) {
        if (released) return
        // Kept only here, not registered with ExoPlayer; metadataListener is the sole path that
        // calls these callbacks.
        metadataCallbacks += callback
    }

    override fun removeMetadataDecodedCallback(callback: MetadataDecodedCallback) {
        if (released) return
        metadataCallbacks -= callback
    }

    override fun prepare2() = runOnAppThread {
        exoPlayer.e()
    }
}
