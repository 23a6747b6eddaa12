/*
 * Declares a player interface extending Player with track, renderer, format, media-source and
 * analytics accessors, plus a single-use Builder for its configuration. The Builder holds
 * components as suppliers or a clock-taking function, with defaults drawn from the Context, and
 * its setters swap these for suppliers returning a caller's instance. build sets the built flag
 * and hands the whole builder to PlayerImpl, after which every setter and any further build fail
 * their state check.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import extractor.DefaultExtractorsFactory;

import base.Function;
import base.Supplier;
import util.Assertions;
import util.Clock;
import util.Util;

import java.util.List;

public interface PlayerEngine extends Player {
    /**
     * Fields have package access, so code in this package can read them directly from the builder
     * instance.
     */
    public static final class Builder {
        Looper looper;
        boolean pauseAtEndOfMediaItems;
        final Context context;
        boolean useLazyPreparation;
        boolean deviceVolumeControlEnabled;
        int priority;
        int streamVolumeMode;
        PlaybackConfig playbackConfig;
        Clock clock;
        long detachSurfaceTimeoutMs;
        long playerReleaseTimeoutMs;
        boolean handleAudioFocus;
        /**
         * Set only by build; each setter and build check that it is still false.
         */
        boolean built;
        SeekParameters seekParameters;
        long seekBackIncrementMs;
        long seekForwardIncrementMs;
        boolean throwsWhenUsingWrongThread;
        long releaseTimeoutMs;
        /**
         * Components are held as suppliers, so no renderer, source factory, track selector, load
         * control or bandwidth meter is created while the builder is being configured.
         */
        Supplier renderersFactorySupplier;
        int extensionRendererMode;
        Supplier mediaSourceFactorySupplier;
        Supplier trackSelectorSupplier;
        Supplier loadControlSupplier;
        Supplier bandwidthMeterSupplier;
        /**
         * Receives a Clock; the default builds a DefaultAnalyticsCollector from it, while
         * setAnalyticsCollector installs a function that ignores it.
         */
        Function analyticsCollectorFunction;
        boolean skipSilenceEnabled;
        Looper playbackLooperOverride;
        AudioAttributes audioAttributes;

        /**
         * Delegates with default renderers and media-source suppliers that capture the context.
         */
        public Builder(Context context) {
            this(context, () -> createRenderersFactory(context), () -> createMediaSourceFactory(context));
        }

        private static RenderersFactory createRenderersFactory(Context context) {
            return new DefaultRenderersFactory(context);
        }

        private static MediaSource.Factory createMediaSourceFactory(Context context) {
            return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
        }

        private static TrackSelector createTrackSelector(Context context) {
            return new DefaultTrackSelector(context);
        }

        private static BandwidthMeter createBandwidthMeter(Context context) {
            // The default meter is DefaultBandwidthMeter's shared singleton, unlike the other
            // defaults, which construct a new object on each supplier call.
            return DefaultBandwidthMeter.getSingletonInstance(context);
        }

        private Builder(Context context, Supplier supplier, Supplier supplier2) {
            // Adds defaults for the remaining four components; the Clock cast is needed because
            // the Function type is raw.
            this(context, supplier, supplier2, () -> createTrackSelector(context), DefaultLoadControl::new, () -> createBandwidthMeter(context), clock -> new DefaultAnalyticsCollector((Clock) clock));
        }

        private Builder(Context context, Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, Supplier supplier5, Function function) {
            // A null context fails here, before any field is assigned.
            this.context = (Context) Assertions.checkNotNull(context);
            this.renderersFactorySupplier = supplier;
            this.mediaSourceFactorySupplier = supplier2;
            this.trackSelectorSupplier = supplier3;
            this.loadControlSupplier = supplier4;
            this.bandwidthMeterSupplier = supplier5;
            this.analyticsCollectorFunction = function;
            // The looper is captured when the builder is constructed, not when build runs.
            this.looper = Util.getLooper();
            this.audioAttributes = AudioAttributes.DEFAULT;
            this.extensionRendererMode = 0;
            this.priority = 1;
            this.streamVolumeMode = 0;
            this.useLazyPreparation = true;
            this.seekParameters = SeekParameters.DEFAULT;
            // Default seek steps are 5000 ms back and 15000 ms forward.
            this.seekBackIncrementMs = 5000L;
            this.seekForwardIncrementMs = 15000L;
            this.playbackConfig = new ConfigFactory.Builder().build();
            this.clock = Clock.DEFAULT;
            // Fields not assigned here keep Java defaults, e.g. releaseTimeoutMs 0,
            // pauseAtEndOfMediaItems false and playbackLooperOverride null.
            this.detachSurfaceTimeoutMs = 500L;
            this.playerReleaseTimeoutMs = 2000L;
            this.handleAudioFocus = true;
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this(context, () -> renderersFactory, () -> createMediaSourceFactory(context));
            // The null check has to follow this(...), which Java requires first; it still runs
            // before the captured supplier can be called.
            Assertions.checkNotNull(renderersFactory);
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            // Same guard as every setter: once build has run, configuration changes are rejected.
            Assertions.checkState(!this.built);
            Assertions.checkNotNull(trackSelector);
            // Replaces the default supplier with one that returns this exact instance on every
            // call.
            this.trackSelectorSupplier = () -> trackSelector;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            Assertions.checkState(!this.built);
            Assertions.checkNotNull(loadControl);
            this.loadControlSupplier = () -> loadControl;
            return this;
        }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            Assertions.checkState(!this.built);
            Assertions.checkNotNull(bandwidthMeter);
            this.bandwidthMeterSupplier = () -> bandwidthMeter;
            return this;
        }

        public Builder setAnalyticsCollector(AnalyticsCollector analyticsCollector) {
            Assertions.checkState(!this.built);
            Assertions.checkNotNull(analyticsCollector);
            // The Clock argument is ignored, so the given collector is used whatever clock is
            // configured.
            this.analyticsCollectorFunction = clock -> analyticsCollector;
            return this;
        }

        public Builder setUseLazyPreparation(boolean z) {
            Assertions.checkState(!this.built);
            this.useLazyPreparation = z;
            return this;
        }

        public PlayerEngine build() {
            Assertions.checkState(!this.built);
            // Flagged before constructing, so a second build call fails even if this one throws
            // inside PlayerImpl.
            this.built = true;
            return new PlayerImpl(this, null);
        }
    }

    public interface Listener {
        /**
         * Default no-op, so implementers need to supply only onEnabledChanged.
         */
        default void onStateChanged(boolean z) {
        }

        void onEnabledChanged(boolean z);
    }

    void addAnalyticsListener(AnalyticsListener analyticsListener);

    void addMediaSource(int i, MediaSource mediaSource);

    PlayerMessage createMessage(int i);

    Format getAudioFormat();

    TrackSelections getCurrentTrackSelections();

    Looper getPlaybackLooper();

    int getRendererCount();

    int getRendererType(int i);

    Format getVideoFormat();

    void removeAnalyticsListener(AnalyticsListener analyticsListener);

    void setMediaSources(List list);

    void setSeekParameters(SeekParameters seekParameters);
}
