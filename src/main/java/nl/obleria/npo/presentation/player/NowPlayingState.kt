package nl.obleria.npo.presentation.player

/**
 * What the player does with the live radio, as the now-playing card shows it. isPlaying is true
 * while sound plays; isLive is true while that sound is the live edge of the stream.
 */
sealed class NowPlayingState(
    val isPlaying: Boolean,
    val isLive: Boolean
) {
    /**
     * No live stream is loaded: nothing plays, or an on-demand item does.
     */
    object Idle : NowPlayingState(false, false)

    /**
     * The live stream plays at its live edge.
     */
    object Playing : NowPlayingState(true, true)

    /**
     * The live stream is loaded but does not play (paused, stopped or failed) at its live edge.
     */
    object Stopped : NowPlayingState(false, false)

    /**
     * The live stream plays behind its live edge (time-shifted).
     */
    object NotLive : NowPlayingState(true, false)

    /**
     * The live audio stream plays at its live edge (see resolveNowPlayingState).
     */
    object LiveAudio : NowPlayingState(true, true)

    /**
     * The live video stream plays at its live edge (see resolveNowPlayingState).
     */
    object LiveVideo : NowPlayingState(true, true)
}
