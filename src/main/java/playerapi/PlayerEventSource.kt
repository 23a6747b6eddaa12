package playerapi

import java.util.concurrent.TimeUnit
import nl.telmelia.player.library.domain.analytics.model.PlayerPageTracker
import nl.telmelia.player.library.domain.player.enums.CastMediaType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig

/**
 * A player of the library: loads a source, controls playback, and tells the listeners of its
 * [eventEmitter] what happens.
 */
interface PlayerEventSource {
    val eventEmitter: PlayerEventEmitter
    var playbackSpeed: Float
    val isLive: Boolean
    val isPaused: Boolean
    val isPlaying: Boolean

    /**
     * Tracks the streams of this player under a page of the tag SDK.
     */
    var pageTracker: PlayerPageTracker

    /**
     * Picks the cast media type of a source; null (or a null answer) means Generic.
     */
    fun setCastMediaTypeResolver(resolver: ((NPOSourceConfig) -> CastMediaType?)?)

    /**
     * Starts playback; [runBeforePlaying] runs once when playback has started.
     */
    fun play(runBeforePlaying: (() -> Unit)? = null)
    fun pause()
    fun unload()
    fun isCastConnected(): Boolean

    /**
     * Seeks to [position] seconds; on a live stream it time-shifts there.
     */
    fun seekTo(position: Double)
    fun getDuration(timeUnit: TimeUnit): Double
    fun getCurrentTime(timeUnit: TimeUnit): Double
    fun getMaxTimeShift(timeUnit: TimeUnit): Double
    fun getTimeShift(timeUnit: TimeUnit): Double
    suspend fun loadSource(npoSourceConfig: NPOSourceConfig)

    /**
     * The source now loaded, or null.
     */
    fun getSourceConfig(): NPOSourceConfig?
}
