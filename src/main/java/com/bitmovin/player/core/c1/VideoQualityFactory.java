/*
 * Builds a VideoQualityTracker from eight inputs: an EventEmitter2, a VideoSizeProvider, a
 * PlayerContext, a PlayerConfigService, an ExoPlayerWrapper, a CustomTrackSelector, a z_2.b_2 and
 * an Android Handler. get() reads each a_2 field, casts its value and passes all eight to the
 * static create. Because the tracker's constructor calls setters on the track selector, each get()
 * has effects on that shared selector.
 */
package com.bitmovin.player.core.c1;

import android.os.Handler;

import com.bitmovin.player.core.playback.PlayerConfigService;
import com.bitmovin.player.core.playback.PlayerContext;
import com.bitmovin.player.core.tracks2.CustomTrackSelector;
import com.bitmovin.player.core.r1.VideoSizeProvider;
import com.bitmovin.player.core.events.EventEmitter2;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.google.android.exoplayer2.trackselection.z_2;
import Q6.b_2;
import r7.a_2;

public final class VideoQualityFactory implements b_2 {
    /**
     * Despite its name, this field yields the EventEmitter2, as the cast in get() shows.
     */
    private final a_2 trackProvider;
    private final a_2 sizeProvider;
    private final a_2 playerContext;
    private final a_2 configService;
    private final a_2 player;
    private final a_2 trackSelector;
    private final a_2 trackSelectionFactory;
    private final a_2 handler;

    public VideoQualityFactory(a_2 trackProvider, a_2 sizeProvider, a_2 playerContext, a_2 configService, a_2 player, a_2 trackSelector, a_2 trackSelectionFactory, a_2 handler) {
        this.trackProvider = trackProvider;
        this.sizeProvider = sizeProvider;
        this.playerContext = playerContext;
        this.configService = configService;
        this.player = player;
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.handler = handler;
    }

    @Override
    public VideoQualityTracker get() {
        // Every get() constructs a new tracker, and each new tracker calls the selector's
        // evaluator and parameter setters again.
        return create((EventEmitter2) trackProvider.get(), (VideoSizeProvider) sizeProvider.get(), (PlayerContext) playerContext.get(), (PlayerConfigService) configService.get(), (ExoPlayerWrapper) player.get(), (CustomTrackSelector) trackSelector.get(), (z_2.b_2) trackSelectionFactory.get(), (Handler) handler.get());
    }

    /**
     * The parameter names differ from the field names, but the order matches the constructor, so
     * each a_2 lands in the field at the same position.
     */
    public static VideoQualityFactory create(a_2 eventEmitterDependencyProvider, a_2 videoSizeProviderDependencyProvider, a_2 playerContextDependencyProvider, a_2 playerConfigServiceDependencyProvider, a_2 exoPlayerWrapperDependencyProvider, a_2 customTrackSelectorDependencyProvider, a_2 trackSelectionFactoryDependencyProvider, a_2 handlerDependencyProvider) {
        return new VideoQualityFactory(eventEmitterDependencyProvider, videoSizeProviderDependencyProvider, playerContextDependencyProvider, playerConfigServiceDependencyProvider, exoPlayerWrapperDependencyProvider, customTrackSelectorDependencyProvider, trackSelectionFactoryDependencyProvider, handlerDependencyProvider);
    }

    /**
     * The eight arguments go to the tracker constructor in exactly this order.
     */
    public static VideoQualityTracker create(EventEmitter2 eventEmitter, VideoSizeProvider videoSizeProvider, PlayerContext playerContext, PlayerConfigService playerConfigService, ExoPlayerWrapper exoPlayerWrapper, CustomTrackSelector customTrackSelector, z_2.b_2 trackSelectionFactory, Handler handler) {
        return new VideoQualityTracker(eventEmitter, videoSizeProvider, playerContext, playerConfigService, exoPlayerWrapper, customTrackSelector, trackSelectionFactory, handler);
    }
}
