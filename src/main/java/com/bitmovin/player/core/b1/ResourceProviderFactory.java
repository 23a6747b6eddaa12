/*
 * Produces a Resource from one h_2 value: get() reads the single a_2, casts its result to h_2 and
 * hands it to the static create, which builds a new Resource on every call.
 */
package com.bitmovin.player.core.b1;

import Q6.b_2;
import g4.h_2;
import r7.a_2;

public final class ResourceProviderFactory implements b_2 {
    private final a_2 provider;

    public ResourceProviderFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public Resource get() {
        return create((h_2) provider.get());
    }

    public static ResourceProviderFactory create(a_2 provider) {
        return new ResourceProviderFactory(provider);
    }

    public static Resource create(h_2 deviceMediaProfile) {
        return new Resource(deviceMediaProfile);
    }
}
