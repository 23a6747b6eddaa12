/*
 * Supplies AdSchedule objects for dependency injection: each get call asks the held provider for a
 * StreamFactory and passes it to newInstance, so every call builds a new AdSchedule, while create
 * only wraps a provider.
 */
package com.bitmovin.player.core.binding;

import com.bitmovin.player.core.factory.StreamFactory;

import di.Provider;
import inject.DependencyProvider;

public final class BindingFactory implements Provider<AdSchedule> {
    private final DependencyProvider<StreamFactory> dependencyProvider;

    public BindingFactory(DependencyProvider<StreamFactory> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public AdSchedule get() {
        return newInstance(this.dependencyProvider.get());
    }

    public static BindingFactory create(DependencyProvider<StreamFactory> dependencyProvider) {
        return new BindingFactory(dependencyProvider);
    }

    public static AdSchedule newInstance(StreamFactory streamFactory) {
        return new AdSchedule(streamFactory);
    }
}
