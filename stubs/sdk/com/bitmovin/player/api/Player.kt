// Stand-in for the Bitmovin player SDK's com.bitmovin.player.api.Player (not served by any
// registry): a player that decodes nothing but keeps real state. It holds the loaded source, plays
// and pauses, and keeps a clock that advances with (Android system-clock) time while playing, at
// the playback speed. Seek stays within the duration, time shift within the live window, and every
// change sends its events to the subscribed listeners on the main looper.
package com.bitmovin.player.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SeekPosition
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import kotlin.reflect.KClass

interface Player {
    val config: PlayerConfig
    val source: Source?
    val isLive: Boolean
    val isPlaying: Boolean
    val isPaused: Boolean
    /** Seconds; infinite for live, -1 without a source. */
    val duration: Double
    /** Seconds into the source; for live, the playhead in epoch seconds. */
    val currentTime: Double
    /** Seconds behind the live edge (zero or less). */
    val timeShift: Double
    /** The furthest time shift the live window allows (zero or less). */
    val maxTimeShift: Double
    var playbackSpeed: Float

    fun load(sourceConfig: SourceConfig)
    fun load(source: Source)
    fun unload()
    fun play()
    fun pause()
    fun seek(time: Double)
    fun timeShift(offset: Double)
    fun destroy()

    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()

    fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : Event> off(action: (E) -> Unit)

    companion object {
        /** Seconds of a live stream that can be played back behind the live edge. */
        const val LIVE_WINDOW_SECONDS = 2 * 60 * 60.0

        @JvmStatic
        fun create(context: Context, playerConfig: PlayerConfig = PlayerConfig()): Player =
            ClockPlayer(playerConfig)
    }
}

private class ClockPlayer(override val config: PlayerConfig) : Player {

    private class Subscription(val eventClass: KClass<out Event>, val action: (Event) -> Unit, val once: Boolean)

    private val subscriptions = mutableListOf<Subscription>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            if (!isLive && position() >= duration) {
                finish()
                return
            }
            emit(PlayerEvent.TimeChanged(currentTime))
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    override var source: Source? = null
        private set
    override var isPlaying = false
        private set
    override val isPaused: Boolean
        get() = source?.isLoaded == true && !isPlaying
    override val isLive: Boolean
        get() = source?.isLive == true
    override val duration: Double
        get() = source?.duration ?: -1.0
    override var playbackSpeed: Float = 1f
        set(value) {
            anchor()
            field = value
        }

    /** On demand: seconds into the source. Live: the playhead in epoch seconds. */
    private val startedAt = System.currentTimeMillis()
    private val startedElapsed = SystemClock.elapsedRealtime()
    private var anchoredPosition = 0.0
    private var anchoredAt = 0L

    override val currentTime: Double
        get() = if (source == null) 0.0 else position()

    override val timeShift: Double
        get() = if (isLive) (position() - liveEdge()).coerceAtLeast(maxTimeShift) else 0.0

    override val maxTimeShift: Double
        get() = if (isLive) -Player.LIVE_WINDOW_SECONDS else 0.0

    override fun load(sourceConfig: SourceConfig) = load(Source.create(sourceConfig))

    override fun load(source: Source) {
        if (this.source != null) unload()
        this.source = source
        emit(SourceEvent.Load(source))
        handler.post {
            if (this.source !== source) return@post
            source.isLoaded = true
            val startOffset = source.config.options.startOffset
            anchoredPosition = if (source.isLive) {
                liveEdge() + (startOffset ?: 0.0).coerceIn(maxTimeShift, 0.0)
            } else {
                (startOffset ?: 0.0).coerceIn(0.0, source.duration)
            }
            anchoredAt = SystemClock.elapsedRealtime()
            emit(SourceEvent.Loaded(source), PlayerEvent.Ready())
            if (config.playbackConfig.isAutoplayEnabled) play()
        }
    }

    override fun unload() {
        val loaded = source ?: return
        stopClock()
        source = null
        anchoredPosition = 0.0
        emit(SourceEvent.Unloaded(loaded))
    }

    override fun play() {
        if (source?.isLoaded != true || isPlaying) return
        if (!isLive && position() >= duration) anchoredPosition = 0.0
        anchor()
        isPlaying = true
        emit(PlayerEvent.Play(currentTime))
        emit(PlayerEvent.Playing(currentTime))
        handler.postDelayed(tick, TICK_MILLIS)
    }

    override fun pause() {
        if (!isPlaying) return
        stopClock()
        emit(PlayerEvent.Paused(currentTime))
    }

    override fun seek(time: Double) {
        val loaded = source ?: return
        if (isLive || !loaded.isLoaded) return
        val from = position()
        val to = time.coerceIn(0.0, duration)
        emit(PlayerEvent.Seek(SeekPosition(loaded, from), SeekPosition(loaded, to)))
        anchoredPosition = to
        anchoredAt = SystemClock.elapsedRealtime()
    }

    override fun timeShift(offset: Double) {
        if (!isLive) return
        // A positive offset is an absolute epoch time, as the SDK takes it; zero or less is
        // relative to the live edge.
        val edge = liveEdge()
        val target = (if (offset > 0) offset - edge else offset).coerceIn(maxTimeShift, 0.0)
        emit(PlayerEvent.TimeShift(timeShift, target))
        anchoredPosition = edge + target
        anchoredAt = SystemClock.elapsedRealtime()
    }

    override fun destroy() {
        unload()
        emit(PlayerEvent.Destroy())
        subscriptions.clear()
    }

    override fun onStart() = Unit
    override fun onResume() = Unit
    override fun onPause() = Unit
    override fun onStop() = Unit

    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) = subscribe(eventClass, action, false)

    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) = subscribe(eventClass, action, true)

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        subscriptions.removeAll { it.eventClass == eventClass && it.action === action }
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        subscriptions.removeAll { it.action === action }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <E : Event> subscribe(eventClass: KClass<E>, action: (E) -> Unit, once: Boolean) {
        subscriptions += Subscription(eventClass, action as (Event) -> Unit, once)
    }

    private val pending = ArrayDeque<Event>()

    /** Events sent from a listener (a play on Loaded) follow those being delivered, in order. */
    private fun emit(vararg events: Event) {
        val delivering = pending.isNotEmpty()
        pending.addAll(events)
        if (delivering) return
        while (pending.isNotEmpty()) {
            val next = pending.first()
            val matching = subscriptions.filter { it.eventClass.isInstance(next) }
            subscriptions.removeAll { it in matching && it.once }
            matching.forEach { it.action(next) }
            pending.removeFirst()
        }
    }

    /** Where the playhead is now: the anchored position plus the time played since. */
    private fun position(): Double {
        val played = if (isPlaying) (SystemClock.elapsedRealtime() - anchoredAt) / 1000.0 * playbackSpeed else 0.0
        val position = anchoredPosition + played
        return if (isLive) position.coerceAtMost(liveEdge()) else position.coerceAtMost(duration)
    }

    private fun anchor() {
        anchoredPosition = position()
        anchoredAt = SystemClock.elapsedRealtime()
    }

    private fun stopClock() {
        anchor()
        isPlaying = false
        handler.removeCallbacks(tick)
    }

    private fun finish() {
        stopClock()
        emit(PlayerEvent.PlaybackFinished())
    }

    /**
     * The live edge in epoch seconds, which moves on with time whether playing or not, on the
     * clock the playhead moves on.
     */
    private fun liveEdge(): Double = (startedAt + SystemClock.elapsedRealtime() - startedElapsed) / 1000.0

    private companion object {
        const val TICK_MILLIS = 1000L
    }
}
