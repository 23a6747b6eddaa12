/*
 * Watches one source, identified by sourceId, and turns ExoPlayer media-source callbacks into
 * source-state notifications, store events and track updates. Callbacks for prepare, release,
 * loading and prepared periods launch their work on a coroutine scope created at construction. A
 * Player.Listener registered in init reports the source prepared once its timeline window is no
 * longer a placeholder. The loading, released and notified flags are shared between these paths to
 * keep each notification from repeating or arriving after release. dispose removes the listener
 * and cancels the scope.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.c.BufferUpdateService
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindow
import com.bitmovin.player.core.exoplayer.getWindow
import com.bitmovin.player.core.playback.SourceStateListener
import com.bitmovin.player.core.quality.AudioTrackSelectionListener
import com.bitmovin.player.core.quality.TrackGroupsListener
import com.bitmovin.player.core.state.SourceEvent
import com.bitmovin.player.core.state.SourceStore
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MediaSourceStateAggregator(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceStateListener: SourceStateListener,
    private val mediaTrackTranslator: TrackGroupsListener,
    private val bufferUpdateService: BufferUpdateService,
    private val trackSelectionTranslator: AudioTrackSelectionListener,
) : MediaSourceStateListener {
    private val scope = scopeProvider.createMainScope("MediaSourceStateAggregator")
    private var subtitleFormats: List<Format> = emptyList()
    /**
     * Allows SourceTimelineEvent to be dispatched at most once. Release also sets it, so no
     * dispatch follows release.
     */
    private var notified = false
    private var loading = false
    private var released = false

    private val eventListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Once loading is true, later timeline changes are ignored, so onPrepared is launched
            // at most once. After release, nothing is reported.
            if (loading || released) return

            val window = timeline.findWindow(sourceId)

            if (window != null) {
                // While the window is still a placeholder, loading stays false, so the next
                // timeline change checks it again.
                loading = !window.isPlaceholder
                if (loading) {
                    scope.launch { sourceStateListener.onPrepared() }
                }
            }
        }
    }

    init {
        exoPlayer.addListener(eventListener)
    }

    override fun onSourceTimelineChanged(mediaSource: MediaSource, timeline: Timeline) {
        // Do nothing
    }

    override fun dispose() {
        exoPlayer.removeListener(eventListener)
        // Cancelling the scope drops any launched notifications that have not run yet.
        scope.cancel()
    }

    override fun onPeriodContinueLoadRequested() {
        scope.launch { bufferUpdateService.requestUpdate() }
    }

    override fun onSourceReleased(mediaSource: MediaSource) {
        // Release blocks the prepared notification, further period handling and the timeline
        // event.
        notified = true
        released = true
        loading = false
        scope.launch { sourceStateListener.onReleased() }
    }

    override fun onSourcePrepare(mediaSource: MediaSource) {
        scope.launch { sourceStateListener.onPreparing() }
    }

    override fun onPeriodPrepared(initialPeriodUid: Any, mediaPeriod: MediaPeriod) {
        if (released) {
            return
        }
        // subtitleFormats is read inside the coroutine, so the list current when it runs is used,
        // not the list current at the callback.
        scope.launch {
            val trackGroups = TrackGroupUtil.withSubtitleFormats(
                mediaPeriod.trackGroups,
                subtitleFormats
            )

            // The player's current timeline at run time is used, not the timeline given by the
            // media source.
            updateSourceInfo(initialPeriodUid, trackGroups, exoPlayer.currentTimeline)
        }
    }

    override fun onSubtitleFormatsChanged(subtitleFormats: List<Format>) {
        this.subtitleFormats = subtitleFormats
    }

    private fun updateSourceInfo(
        initialPeriodUid: Any,
        trackGroupArray: TrackGroupArray,
        timeline: Timeline,
    ) {
        val window = timeline.getWindow(sourceId)

        // If no period in the source's window matches initialPeriodUid, no tracks are updated and
        // no event is dispatched.
        val periodInfo = TrackGroupUtil.findPeriod(timeline, initialPeriodUid, window)
            ?: return

        mediaTrackTranslator.updateTracks(periodInfo, trackGroupArray, timeline)

        // Only the first matched period dispatches the event. Later prepared periods only update
        // tracks.
        if (!notified) {
            notified = true
            store.dispatch(SourceEvent.SourceTimelineEvent(sourceId, periodInfo.getUid()))
        }
    }

    override fun onPeriodTracksSelected(periodUid: Any, exoTrackSelections: Array<ExoTrackSelection>) {
        scope.launch {
            // The selection is forwarded under the first store period key that isSamePeriod
            // matches to the selected period. If no key matches, the selection is dropped.
            val keys = store.getState().getPeriods().value.keys
            val key = keys.firstOrNull { isSamePeriod(it, PeriodUid.from(periodUid)) }
            if (key != null) {
                trackSelectionTranslator.onTracksSelected(exoTrackSelections, key)
            }
        }
    }
}
