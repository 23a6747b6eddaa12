/*
 * Builds PlayerSession objects for dependency injection from fifteen providers, one per
 * PlayerSession constructor argument. The constructor and createProvider only store the providers;
 * nothing is resolved until get, which calls every provider once, in a fixed order, and passes the
 * results positionally to newInstance. newInstance forwards them unchanged and in the same order
 * to the PlayerSession constructor, so the parameter order of the constructor, createProvider, get
 * and newInstance has to stay aligned.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.media.MediaPlayback;
import com.bitmovin.player.core.analytics.AnalyticsCollector;
import com.bitmovin.player.core.binding.AdSchedule;
import com.bitmovin.player.core.deficiency.SourceErrorReporter;
import com.bitmovin.player.core.events.SelectorConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.output.OutputCallback;
import com.bitmovin.player.core.store.SourceStore2;
import com.bitmovin.player.core.playback.PlayerContext;
import com.bitmovin.player.core.render.DrmSessionManager;
import com.bitmovin.player.core.render.PlayerSurfaceHolder;

import di.Provider;
import inject.DependencyProvider;

public final class PlayerSessionFactory implements Provider<PlayerSession> {
    /**
     * Supplies the String passed as the first PlayerSession argument; it is asked for its value on
     * every get call.
     */
    private final DependencyProvider<String> sessionId;
    private final DependencyProvider<ScopeProvider> scopeProvider;
    /**
     * Fields pair with PlayerSession arguments by position rather than by name: connectionManager
     * supplies the SourceStore2 (third argument), timeProvider the SelectorConfig (fourth) and
     * streamConfig the PlayerContext (fifth).
     */
    private final DependencyProvider<SourceStore2> connectionManager;
    private final DependencyProvider<SelectorConfig> timeProvider;
    private final DependencyProvider<PlayerContext> streamConfig;
    private final DependencyProvider<PlayerConfig> playerConfig;
    /**
     * Supplies the ExoPlayerWrapper, the seventh PlayerSession argument.
     */
    private final DependencyProvider<ExoPlayerWrapper> adaptiveTrackSelector;
    private final DependencyProvider<DrmSessionManager> drmSessionManager;
    /**
     * Supplies the SourceErrorReporter, the ninth PlayerSession argument.
     */
    private final DependencyProvider<SourceErrorReporter> networkMonitor;
    /**
     * Supplies the IncludeChipRowBinding, the tenth PlayerSession argument.
     */
    private final DependencyProvider<IncludeChipRowBinding> sourceProvider;
    private final DependencyProvider<AnalyticsCollector> analyticsCollector;
    private final DependencyProvider<MediaPlayback> mediaPlayback;
    private final DependencyProvider<AdSchedule> adSchedule;
    private final DependencyProvider<PlayerSurfaceHolder> surfaceHolder;
    private final DependencyProvider<OutputCallback> outputCallback;

    /**
     * Only stores the providers and calls none of them; parameter k feeds PlayerSession argument
     * k, the same order used by createProvider, get and newInstance.
     */
    public PlayerSessionFactory(DependencyProvider<String> dependencyProvider, DependencyProvider<ScopeProvider> dependencyProvider2, DependencyProvider<SourceStore2> dependencyProvider3, DependencyProvider<SelectorConfig> dependencyProvider4, DependencyProvider<PlayerContext> dependencyProvider5, DependencyProvider<PlayerConfig> dependencyProvider6, DependencyProvider<ExoPlayerWrapper> dependencyProvider7, DependencyProvider<DrmSessionManager> dependencyProvider8, DependencyProvider<SourceErrorReporter> dependencyProvider9, DependencyProvider<IncludeChipRowBinding> dependencyProvider10, DependencyProvider<AnalyticsCollector> dependencyProvider11, DependencyProvider<MediaPlayback> dependencyProvider12, DependencyProvider<AdSchedule> dependencyProvider13, DependencyProvider<PlayerSurfaceHolder> dependencyProvider14, DependencyProvider<OutputCallback> dependencyProvider15) {
        this.sessionId = dependencyProvider;
        this.scopeProvider = dependencyProvider2;
        this.connectionManager = dependencyProvider3;
        this.timeProvider = dependencyProvider4;
        this.streamConfig = dependencyProvider5;
        this.playerConfig = dependencyProvider6;
        this.adaptiveTrackSelector = dependencyProvider7;
        this.drmSessionManager = dependencyProvider8;
        this.networkMonitor = dependencyProvider9;
        this.sourceProvider = dependencyProvider10;
        this.analyticsCollector = dependencyProvider11;
        this.mediaPlayback = dependencyProvider12;
        this.adSchedule = dependencyProvider13;
        this.surfaceHolder = dependencyProvider14;
        this.outputCallback = dependencyProvider15;
    }

    @Override
    public PlayerSession get() {
        // Calls all fifteen providers on every invocation, left to right as Java evaluates
        // arguments, so sessionId is asked first and outputCallback last. If one throws, the
        // providers after it are not called and no PlayerSession is built.
        return newInstance(this.sessionId.get(), this.scopeProvider.get(), this.connectionManager.get(), this.timeProvider.get(), this.streamConfig.get(), this.playerConfig.get(), this.adaptiveTrackSelector.get(), this.drmSessionManager.get(), this.networkMonitor.get(), this.sourceProvider.get(), this.analyticsCollector.get(), this.mediaPlayback.get(), this.adSchedule.get(), this.surfaceHolder.get(), this.outputCallback.get());
    }

    /**
     * Static alternative to the constructor with identical parameters; like the constructor, it
     * resolves no provider.
     */
    public static PlayerSessionFactory createProvider(DependencyProvider<String> dependencyProvider, DependencyProvider<ScopeProvider> dependencyProvider2, DependencyProvider<SourceStore2> dependencyProvider3, DependencyProvider<SelectorConfig> dependencyProvider4, DependencyProvider<PlayerContext> dependencyProvider5, DependencyProvider<PlayerConfig> dependencyProvider6, DependencyProvider<ExoPlayerWrapper> dependencyProvider7, DependencyProvider<DrmSessionManager> dependencyProvider8, DependencyProvider<SourceErrorReporter> dependencyProvider9, DependencyProvider<IncludeChipRowBinding> dependencyProvider10, DependencyProvider<AnalyticsCollector> dependencyProvider11, DependencyProvider<MediaPlayback> dependencyProvider12, DependencyProvider<AdSchedule> dependencyProvider13, DependencyProvider<PlayerSurfaceHolder> dependencyProvider14, DependencyProvider<OutputCallback> dependencyProvider15) {
        return new PlayerSessionFactory(dependencyProvider, dependencyProvider2, dependencyProvider3, dependencyProvider4, dependencyProvider5, dependencyProvider6, dependencyProvider7, dependencyProvider8, dependencyProvider9, dependencyProvider10, dependencyProvider11, dependencyProvider12, dependencyProvider13, dependencyProvider14, dependencyProvider15);
    }

    /**
     * Takes already-resolved values, so a caller holding the dependencies directly can build a
     * PlayerSession without providers; each value passes through unchanged in the same position.
     */
    public static PlayerSession newInstance(String str, ScopeProvider scopeProvider, SourceStore2 sourceStore2, SelectorConfig selectorConfig, PlayerContext playerContext, PlayerConfig playerConfig, ExoPlayerWrapper exoPlayerWrapper, DrmSessionManager drmSessionManager, SourceErrorReporter sourceErrorReporter, IncludeChipRowBinding includeChipRowBinding, AnalyticsCollector analyticsCollector, MediaPlayback mediaPlayback, AdSchedule adSchedule, PlayerSurfaceHolder playerSurfaceHolder, OutputCallback outputCallback) {
        return new PlayerSession(str, scopeProvider, sourceStore2, selectorConfig, playerContext, playerConfig, exoPlayerWrapper, drmSessionManager, sourceErrorReporter, includeChipRowBinding, analyticsCollector, mediaPlayback, adSchedule, playerSurfaceHolder, outputCallback);
    }
}
