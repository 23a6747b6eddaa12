/*
 * Wraps ExoPlayer's default load control so buffer thresholds can be changed in seconds after
 * construction and loading can be paused. Each setter converts seconds to microseconds and writes
 * the matching parent field, and the getters convert back. shouldContinueLoading asks the parent
 * only while loading is enabled, so the pause gate sits on top of the normal buffer rules.
 */
package com.bitmovin.player.core.exoplayer

import com.bitmovin.player.core.util.TimeConverter
import com.bitmovin.player.core.util.TimeUtils
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator

/**
 * Starting values: min and max buffer are both 50 s, so loading aims at a fixed 50 s ahead.
 * Playback starts after 2.5 s is buffered, or after 5 s following a rebuffer. There is no byte
 * target and no back buffer.
 */
internal open class BufferLoadControl :
    DefaultLoadControl(
        /* allocator= */ DefaultAllocator(true, 65536),
        /* minBufferMs= */ 50000,
        /* maxBufferMs= */ 50000,
        /* bufferForPlaybackMs= */ 2500,
        /* bufferForPlaybackAfterRebufferMs= */ 5000,
        /* targetBufferBytes= */ -1,
        /* prioritizeTimeOverSizeThresholds= */ true,
        /* backBufferDurationMs= */ 0,
        /* retainBackBufferFromKeyframe= */ false
    ) {

    /**
     * Seconds view of the back buffer: 2.5 s is stored as 2,500,000 µs.
     */
    var backBufferDuration: Double
        get() = TimeConverter.microsecondsToSeconds(backBufferDurationUs)
        set(value) { backBufferDurationUs = TimeUtils.secondsToMicroseconds(value) }

    fun setBufferForPlaybackDuration(value: Double) {
        bufferForPlaybackUs = TimeUtils.secondsToMicroseconds(value)
    }

    fun setBufferForPlaybackAfterRebufferDuration(value: Double) {
        bufferForPlaybackAfterRebufferUs = TimeUtils.secondsToMicroseconds(value)
    }

    var maxBufferDuration: Double
        get() = TimeConverter.microsecondsToSeconds(maxBufferUs)
        set(value) { maxBufferUs = TimeUtils.secondsToMicroseconds(value) }

    fun setMinBufferDuration(value: Double) {
        minBufferUs = TimeUtils.secondsToMicroseconds(value)
    }

    private var loadingEnabled = true

    override fun reset(resetAllocator: Boolean) {
        super.reset(resetAllocator)
    }

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float
    ): Boolean {
        // && short-circuits, so while loading is disabled the parent is not consulted and loading
        // stops at any buffer level.
        return loadingEnabled && super.shouldContinueLoading(
            playbackPositionUs,
            bufferedDurationUs,
            playbackSpeed
        )
    }

    /**
     * Temporarily enables/disables buffering, affecting calls to {@link #shouldContinueLoading}.
     * <p>
     * Note: Enabling buffering will not immediately trigger {@link #shouldContinueLoading}.
     * This call will need to occur at a time when {@link #shouldContinueLoading} is natural.
     */
    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }

    companion object
}
