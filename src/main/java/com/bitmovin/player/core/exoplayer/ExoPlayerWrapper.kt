/*
 * Declares the player interface the rest of the core calls instead of an ExoPlayer instance. It
 * covers playback state and speed, renderers, video output, positions and seeking, and listeners.
 * It also covers preparation with a list of media sources, followed by inserting or removing
 * sources by index. It also takes per-frame render blocks and decoded-metadata callbacks, each
 * added and removed in pairs.
 */
package com.bitmovin.player.core.exoplayer

import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder

import com.bitmovin.player.core.metadata.MetadataDecodedCallback
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.o1_2
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.w1_2

internal interface ExoPlayerWrapper {
    fun release()

    fun setPlayWhenReady(playWhenReady: Boolean)

    fun getPlayWhenReady(): Boolean

    fun getPlaybackState(): Int

    fun getPlaybackParameters(): PlaybackParameters

    fun setPlaybackParameters(playbackParameters: PlaybackParameters)

    fun getRenderers(): Array<w1_2>

    fun getRendererType(i: Int): Int

    fun getRendererCount(): Int

    fun setVideoSurfaceHolder(holder: SurfaceHolder)

    fun setVideoSurface(surface: Surface)

    /**
     * Nullable, so callers must handle the case where no video format is reported.
     */
    fun getVideoFormat(): Format?

    fun getAudioFormat(): Format?

    fun getBufferedPosition(): Long

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    /**
     * Seeks within the current window; the overload below also chooses the window by index.
     */
    fun seekTo(positionMs: Long)

    fun seekTo(windowIndex: Int, positionMs: Long)

    fun addListener(listener: o1_2.d_2)

    fun removeListener(listener: o1_2.d_2)

    fun prepare2()

    /**
     * useLazyPreparation decides whether sources are prepared up front or only when they are
     * needed.
     */
    fun prepareWithSources(mediaSources: List<MediaSource>, useLazyPreparation: Boolean)

    fun getPlaybackLooper(): Looper

    /**
     * Removal needs the same function instance, since Kotlin lambdas compare by identity.
     */
    fun addRenderFrameBlock(onRenderFrameBlock: () -> Unit)

    fun removeRenderFrameBlock(onRenderFrameBlock: () -> Unit)

    fun addMetadataDecodedCallback(onMetadataDecodedCallback: MetadataDecodedCallback)

    fun removeMetadataDecodedCallback(onMetadataDecodedCallback: MetadataDecodedCallback)

    fun addAnalyticsListener(analyticsListener: AnalyticsListener)

    fun removeAnalyticsListener(analyticsListener: AnalyticsListener)

    fun setVolume(volume: Float)

    fun getCurrentTimeline(): Timeline

    fun getCurrentTrackSelections(): TrackSelectionArray

    fun addMediaSource(index: Int, mediaSource: MediaSource)

    fun removeMediaSource(index: Int)

    fun setSeekParameters(seekParameters: SeekParameters?)

    fun isCurrentWindowLive(): Boolean

    fun stop()
}
