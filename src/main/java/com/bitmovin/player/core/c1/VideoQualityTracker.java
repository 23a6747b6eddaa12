/*
 * Turns each video Format into a VideoQuality on top of BaseQualitySelector and emits
 * VideoQualityChanged events on the event bus. The constructor installs the base's trackFilter as
 * the selector's video evaluator and writes the current video size into the selector parameters.
 * onInit loads the adaptation config, which enables the selector and rewrites labels through
 * resolveLabel. dispose clears the evaluator before the base cleanup.
 */
package com.bitmovin.player.core.c1;

import android.os.Handler;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.core.playback.PlayerConfigService;
import com.bitmovin.player.core.playback.PlayerContext;
import com.bitmovin.player.core.playback.SourceItem;
import com.bitmovin.player.core.tracks2.AdaptiveTrackSelection;
import com.bitmovin.player.core.tracks2.CustomTrackSelector;
import com.bitmovin.player.core.r1.VideoSizeProvider;
import com.bitmovin.player.core.events.EventEmitter2;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.quality.BaseQualitySelector;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.z_2;

public class VideoQualityTracker extends BaseQualitySelector<VideoQuality> implements VideoQualitySelector {
    /**
     * Set only by loadAdaptationConfig; while it is null, isEnabled returns false.
     */
    private VideoAdaptation videoAdaptation;

    public VideoQualityTracker(EventEmitter2 eventBus, VideoSizeProvider videoSizeProvider, PlayerContext sourceProvider, PlayerConfigService playerConfigService, ExoPlayerWrapper playerWrapper, CustomTrackSelector trackSelector, z_2.b_2 trackSelectionFactory, Handler handler) {
        super(2, VideoQualitySelector.TRACK_TYPE, eventBus, sourceProvider, playerConfigService, playerWrapper, trackSelector, trackSelectionFactory, handler);
        attach();
        // getVideoSize() is called twice, once for each dimension, and the width and height go
        // into the selector parameters through applyVideoSize.
        applyVideoSize(videoSizeProvider.getVideoSize().getWidth(), videoSizeProvider.getVideoSize().getHeight());
    }

    private void loadAdaptationConfig() {
        videoAdaptation = playerConfigService.getConfig().getAdaptationConfig().getVideoAdaptation();
    }

    @Override
    protected void onFallbackChanged(VideoQuality previous, VideoQuality current) {
    }

    @Override
    public void dispose() {
        // The evaluator set in attach() is cleared to null before the base disposal runs.
        trackSelector.setVideoEvaluator((AdaptiveTrackSelection.SwitchEvaluator) null);
        super.dispose();
    }

    @Override
    protected VideoQuality createQuality(Format format) {
        // The label joins format.x and format.y with "x", then adds format.o divided by 1000 and
        // "kbps"; for x=1280, y=720 and o=2500000 it reads "1280x720, 2500kbps".
        String label = format.x + "x" + format.y + ", " + (format.o / 1000) + "kbps";
        String str = format.h;
        // When format.h is null, BaseQualitySelector.generateId() supplies the id.
        if (str == null) {
            str = BaseQualitySelector.generateId();
        }
        return new VideoQuality(
                str,
                label,
                format.o,
                format.p,
                format.z,
                format.x,
                format.y);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return fallbackQuality;
    }

    @Override
    protected boolean isEnabled() {
        // Returns true only after onInit has loaded a non-null VideoAdaptation.
        return videoAdaptation != null;
    }

    @Override
    protected void attach() {
        // The selector's evaluator is set before the base attach runs, and dispose undoes this.
        trackSelector.setVideoEvaluator(trackFilter);
        super.attach();
    }

    @Override
    protected void onInit() {
        loadAdaptationConfig();
    }

    @Override
    protected void notifyQualityChanged(VideoQuality previous, VideoQuality updated) {
        eventBus.emit(new SourceEvent.VideoQualityChanged(previous, updated));
    }

    @Override
    protected boolean isSupportedMimeType(String mimeType) {
        return mimeType != null && mimeType.contains("video");
    }

    private void applyVideoSize(int width, int height) {
        // Rebuilds the selector's parameters from the current ones, passing width, height and true
        // to K, then sets the result back on the selector.
        trackSelector.setParameters(trackSelector.getParameters_2().A().K(width, height, true).A());
    }

    @Override
    protected Format getCurrentFormat() {
        return player.getVideoFormat();
    }

    @Override
    protected String resolveLabel(String label) {
        // This call dereferences videoAdaptation, so it relies on onInit having loaded a non-null
        // config.
        return videoAdaptation.onVideoAdaptation(new VideoAdaptationData(label));
    }

    @Override
    protected VideoQuality withLabel(VideoQuality quality, String label) {
        return new VideoQuality(quality.getId(), label, quality.getBitrate(), quality.getCodec(), quality.getFrameRate(), quality.getWidth(), quality.getHeight());
    }

    @Override
    protected void applyPreselectedFormat(SourceItem sourceItem, Format preselectedFormat) {
        // With no source item there is no error reporter to use, so the method returns without a
        // warning.
        if (sourceItem == null) {
            return;
        }
        sourceItem.getErrorReporter().report(new SourceEvent.Warning(SourceWarningCode.MediaFiltered, "The video quality with ID " + preselectedFormat.h + ", codecs " + preselectedFormat.p + ", width " + preselectedFormat.x + ", height " + preselectedFormat.y + " and bitrate " + preselectedFormat.o + " was filtered out of the playback session"));
    }
}
