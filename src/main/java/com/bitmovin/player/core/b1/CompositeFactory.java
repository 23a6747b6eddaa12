/*
 * Builds a Composite from a ComponentFactory, a PlaybackResources value and a SourceErrorReporter.
 * The instance holds three a_2 references and reads one value from each on every get(), then
 * passes the three to the static create. That create returns a new Composite on each call, while
 * the create taking a_2 values only wraps the references.
 */
package com.bitmovin.player.core.b1;

import Q6.b_2;
import com.bitmovin.player.core.deficiency.SourceErrorReporter;
import com.bitmovin.player.core.factory.ComponentFactory;
import r7.a_2;

public final class CompositeFactory implements b_2 {
    private final a_2 componentFactoryProvider;
    private final a_2 playbackResourcesProvider;
    private final a_2 errorReporterProvider;

    public CompositeFactory(a_2 componentFactoryProvider, a_2 playbackResourcesProvider, a_2 errorReporterProvider) {
        this.componentFactoryProvider = componentFactoryProvider;
        this.playbackResourcesProvider = playbackResourcesProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public Composite get() {
        // If an a_2 yields a value of another type, its cast throws a ClassCastException before
        // any Composite is constructed.
        return create((ComponentFactory) componentFactoryProvider.get(), (PlaybackResources) playbackResourcesProvider.get(), (SourceErrorReporter) errorReporterProvider.get());
    }

    public static CompositeFactory create(a_2 componentFactoryProvider, a_2 playbackResourcesProvider, a_2 errorReporterProvider) {
        return new CompositeFactory(componentFactoryProvider, playbackResourcesProvider, errorReporterProvider);
    }

    public static Composite create(ComponentFactory componentFactory, PlaybackResources playbackResources, SourceErrorReporter sourceErrorReporter) {
        return new Composite(componentFactory, playbackResources, sourceErrorReporter);
    }
}
