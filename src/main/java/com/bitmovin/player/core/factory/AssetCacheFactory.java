/*
 * Builds AssetCache objects for dependency injection from two providers, one for the AssetManager
 * and one for the ScopeProvider. Neither is called at construction; each get call asks both and
 * hands the results to newInstance, which constructs a new AssetCache.
 */
package com.bitmovin.player.core.factory;

import android.content.res.AssetManager;

import com.bitmovin.player.base.internal.util.ScopeProvider;

import di.Provider;
import inject.DependencyProvider;

public final class AssetCacheFactory implements Provider<AssetCache> {
    private final DependencyProvider<AssetManager> assetManager;
    private final DependencyProvider<ScopeProvider> scopeProvider;

    public AssetCacheFactory(DependencyProvider<AssetManager> dependencyProvider, DependencyProvider<ScopeProvider> dependencyProvider2) {
        this.assetManager = dependencyProvider;
        this.scopeProvider = dependencyProvider2;
    }

    @Override
    public AssetCache get() {
        // The AssetManager provider is called before the ScopeProvider one, following Java's
        // left-to-right argument evaluation.
        return newInstance(this.assetManager.get(), this.scopeProvider.get());
    }

    public static AssetCacheFactory create(DependencyProvider<AssetManager> dependencyProvider, DependencyProvider<ScopeProvider> dependencyProvider2) {
        return new AssetCacheFactory(dependencyProvider, dependencyProvider2);
    }

    public static AssetCache newInstance(AssetManager assetManager, ScopeProvider scopeProvider) {
        return new AssetCache(assetManager, scopeProvider);
    }
}
