package nl.telmelia.player.library.domain.common.model

import media.AudioQuality
import media.AudioTrack
import media.SubtitleTrack
import media.VideoQuality

/**
 * Listener for video player state changes
 */
public interface PlayerListener {
    /// Source and readiness events ///

    /**
     * Called whenever a new Source is set on the player
     */
    public fun onSourceLoad(currentPosition: Double) {}

    /**
     * Called when the Source has finished loading, and set as the playback Source
     */
    public fun onSourceLoaded(
        currentPosition: Double,
        playerSource: PlayerSource
    ) {}

    /**
     * Called when an error occurred because the load has failed
     */
    public fun onSourceError(currentPosition: Double) {}

    /**
     * Called when any type of Source error occurs
     */
    public fun onPlayerError(
        currentPosition: Double,
        code: Int,
        message: String?,
        data: Any?
    ) {}

    /**
     * Called when the player is ready for playback
     */
    public fun onReady(currentPosition: Double) {}

    /// Playback state ///

    /**
     * Called whenever playback is inactive
     */
    public fun onInactive(currentPosition: Double) {}

    /// Playback position and seeking ///

    /**
     * Called when the player changes its current playback time
     */
    public fun onTimeChanged(currentPosition: Double) {}

    /**
     * Called when the player changes its current progress
     */
    public fun onProgressUpdated(progressInSeconds: Double) {}

    /**
     * Called when a new seek is requested
     */
    public fun onSeek(from: Double, to: Double) {}

    /**
     * Called when a stall is started
     */
    public fun onStallStarted(currentPosition: Double) {}

    /**
     * Called when a stall ended
     */
    public fun onStallEnded(currentPosition: Double) {}

    /// Cast ///

    /**
     * Called when casting becomes available
     */
    public fun onCastAvailable() {}

    /**
     * Called when a new casting session is started
     */
    public fun onCastStarted() {}

    /**
     * Called when a casting session is stopped
     */
    public fun onCastStopped() {}

    /**
     * Called when a casting session is waiting to connect to a device
     */
    public fun onCastWaitingForDevice() {}

    /**
     * Called when the position of Cast changes
     */
    public fun onCastTimeUpdated(timestamp: Long) {}

    /// Fullscreen ///

    /**
     * Called when fullscreen is entered
     */
    public fun onFullScreenEntered(currentPosition: Double) {}

    /**
     * Called when fullscreen is exited
     */
    public fun onFullScreenExited(currentPosition: Double) {}

    /// Audio track ///

    /**
     * This method is called respectively when an [AudioTrack] is added to,
     * removed from, or updated to the player's list of available audio tracks.
     */
    public fun onAudioTracksChanged(oldAudioTracks: List<AudioTrack>, newAudioTracks: List<AudioTrack>) {}

    /**
     * This method is called every time a [AudioTrack] is added to the player's
     * list of available [AudioTrack]s.
     */
    public fun onAudioTrackAdded(audioTrack: AudioTrack) {}

    /**
     * This method is called when the [AudioTrack] playing at the moment is changed.
     */
    public fun onAudioTrackChanged(oldAudioTrack: AudioTrack?, newAudioTrack: AudioTrack?) {}

    /**
     * This method is called every time a [AudioTrack] is removed from the player's
     * list of available [AudioTrack]s.
     */
    public fun onAudioTrackRemoved(audioTrack: AudioTrack) {}

    /// Audio qualities ///

    /**
     * This method is called respectively when an [AudioQuality] is added to,
     * removed from, or updated to the player's list of available audio qualities.
     */
    public fun onAudioQualitiesChanged(oldAudioQualities: List<AudioQuality>, newAudioQualities: List<AudioQuality>) {}

    /**
     * This method is called when the [AudioQuality] playing at the moment is changed.
     */
    public fun onAudioQualityChanged(oldAudioQuality: AudioQuality?, newAudioQuality: AudioQuality?) {}

    /**
     * This method is called every time a [AudioQuality] is added to the player's
     * list of available [AudioQuality]s.
     */
    public fun onAudioQualityAdded(audioQuality: AudioQuality) {}

    /**
     * This method is called every time a [AudioQuality] is removed from the player's
     * list of available [AudioQuality]s.
     */
    public fun onAudioQualityRemoved(audioQuality: AudioQuality) {}

    /// Video qualities ///

    /**
     * This method is called respectively when a [VideoQuality] is added to,
     * removed from, or updated to the player's list of available video qualities.
     */
    public fun onVideoQualitiesChanged(oldVideoQualities: List<VideoQuality>, newVideoQualities: List<VideoQuality>) {}

    /**
     * This method is called when the [VideoQuality] playing at the moment is changed.
     */
    public fun onVideoQualityChanged(oldVideoQuality: VideoQuality?, newVideoQuality: VideoQuality?) {}

    /**
     * This method is called every time a [VideoQuality] is added to the player's
     * list of available [VideoQuality]s.
     */
    public fun onVideoQualityAdded(videoQuality: VideoQuality) {}

    /**
     * This method is called every time a [VideoQuality] is removed from the player's
     * list of available video [VideoQuality]s.
     */
    public fun onVideoQualityRemoved(videoQuality: VideoQuality) {}

    /// Subtitle track ///

    /**
     * This method is called respectively when a [SubtitleTrack] is added to,
     * removed from, or updated to the player's list of available subtitle tracks.
     */
    public fun onSubtitleTracksChanged(oldTracks: List<SubtitleTrack>, newTracks: List<SubtitleTrack>) {}

    /**
     * This method is called when the [SubtitleTrack] playing at the moment is changed.
     */
    public fun onSubtitleTrackChanged(oldTrack: SubtitleTrack?, newTrack: SubtitleTrack?) {}

    /**
     * This method is called every time a [SubtitleTrack] is added to the player's
     * list of available [SubtitleTrack]s.
     */
    public fun onSubtitleTrackAdded(track: SubtitleTrack) {}

    /**
     * This method is called every time a [SubtitleTrack] is removed from the player's
     * list of available [SubtitleTrack]s.
     */
    public fun onSubtitleTrackRemoved(track: SubtitleTrack) {}

    /// Audio focus && playback ///

    /**
     * Called when the user's headphones have disconnected and the audio is now noisy.
     */
    public fun onAudioHeadsetDisconnectedBecomingNoisy() {}

    /**
     * Informs the delegate that playback stopped as a result of becoming noisy.
     */
    public fun onStoppedPlayingBecauseBecomingNoisy() {}

    /// Network ///

    /**
     * Informs the delegate that the internet connection has been lost.
     */
    public fun onNoInternet() {}

    /**
     * Informs the delegate that we've switched to wifi.
     */
    public fun onSwitchedToWifiNetwork() {}

    /**
     * Informs the delegate that we've switched to a metered wifi network.
     */
    public fun onSwitchedToMeteredWifiNetwork() {}

    /**
     * Informs the delegate that we've switched to cellular network.
     */
    public fun onSwitchedToCellularNetwork() {}

    /**
     * Informs the delegate that playback stopped because of switching to a cellular network.
     */
    public fun onStoppedPlayingBecauseSwitchedToCellular() {}

    /**
     * Informs the delegate that playback can start because of switching to wifi.
     */
    public fun onCanStartPlayingBecauseSwitchedToWiFi() {}

    /// Ads ///

    /**
     * Called when the ads are loaded
     *
     * @param adCount is the total count of all ads
     */
    public fun onAdsLoaded(adCount: Int) {}

    /**
     * Called when an adbreak has been started
     * @param adCount is the total count of all ads
     */
    public fun onAdBreakStarted(adCount: Int) {}

    /**
     * Called when an advertisement has started
     *
     * @param adIndex the index of the current ad
     * @param duration the duration of the ad
     * @param totalAdCount is the total count of all ads
     */
    public fun onAdStarted(adIndex: Int, duration: Double, totalAdCount: Int) {}

    /**
     * Called when an advertisement has finished
     *
     * @param adIndex the index of the finished ad
     * @param duration the duration of the ad
     * @param totalAdCount is the total count of all ads
     */
    public fun onAdFinished(adIndex: Int, duration: Double, totalAdCount: Int) {}

    /**
     * Called when an adbreak finished
     */
    public fun onAdBreakFinished() {}

    /// Destruction ///

    /**
     * Called right before the player is about to be destroyed
     */
    public fun onDestroy(currentPosition: Double) {}

    /**
     * Every callback in this interface has an empty default body, so a listener overrides only the
     * events it cares about and ignores the rest. Adding a new callback with a default body leaves
     * existing implementations compiling unchanged. onPaused takes the same currentPosition
     * argument as the other playback-state callbacks, so a listener can record where playback
     * stood at the moment of the change without querying the player.
     */
    public fun onPaused(currentPosition: Double) {}

    /**
     * onPlaying and onPlay are separate callbacks with separate default bodies. A listener that
     * wants both must override both, because overriding one does not forward to the other.
     */
    public fun onPlaying(currentPosition: Double) {}

    /**
     * Like the other callbacks, this does nothing unless overridden. It receives the current
     * position so it can be matched against onPaused and onPlaying positions when a listener
     * reconstructs a playback timeline.
     */
    public fun onPlay(currentPosition: Double) {}

    /**
     * Called whenever the player finished playback.
     */
    public fun onPlaybackFinished(currentPosition: Double) {}
}
