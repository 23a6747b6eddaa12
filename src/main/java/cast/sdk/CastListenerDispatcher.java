/*
 * Relays Cast API events from one CastApi.Listener to every callback held by the owning
 * CastSessionManager. Each handler takes a snapshot of CastSessionManager.getCallbacks(owner) and
 * passes the same arguments to each listener in it. Only onApplicationDisconnected does more: it
 * first updates the owner's cast state and resets its session, and only then tells the listeners.
 */
package cast.sdk;

import castcore.ApplicationMetadata;
import castcore.CastApi;

import java.util.HashSet;
import java.util.Iterator;

final class CastListenerDispatcher extends CastApi.Listener {
    final CastSessionManager owner;

    CastListenerDispatcher(final CastSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onActiveInputStateChanged(final int n) {
        // The callbacks are copied into a new HashSet before iterating, so a listener that
        // registers or removes listeners during the loop cannot break it. A listener that appears
        // twice is called once, and the order of calls is unspecified.
        final Iterator<CastApi.Listener> iterator = new HashSet<CastApi.Listener>(CastSessionManager.getCallbacks(this.owner)).iterator();
        while (iterator.hasNext()) {
            iterator.next().onActiveInputStateChanged(n);
        }
    }

    @Override
    public final void onApplicationDisconnected(final int n) {
        // The owner is updated with the disconnect code before the listeners run, so it has
        // already handled the disconnect when they are called.
        CastSessionManager.setCastState(this.owner, n);
        this.owner.resetSession(n);
        final Iterator<CastApi.Listener> iterator = new HashSet<CastApi.Listener>(CastSessionManager.getCallbacks(this.owner)).iterator();
        while (iterator.hasNext()) {
            iterator.next().onApplicationDisconnected(n);
        }
    }

    @Override
    public final void onApplicationMetadataChanged(final ApplicationMetadata metadata) {
        final Iterator<CastApi.Listener> iterator = new HashSet<CastApi.Listener>(CastSessionManager.getCallbacks(this.owner)).iterator();
        while (iterator.hasNext()) {
            iterator.next().onApplicationMetadataChanged(metadata);
        }
    }

    @Override
    public final void onApplicationStatusChanged() {
        final Iterator<CastApi.Listener> iterator = new HashSet<CastApi.Listener>(CastSessionManager.getCallbacks(this.owner)).iterator();
        while (iterator.hasNext()) {
            iterator.next().onApplicationStatusChanged();
        }
    }

    @Override
    public final void onStandbyStateChanged(final int n) {
        final Iterator<CastApi.Listener> iterator = new HashSet<CastApi.Listener>(CastSessionManager.getCallbacks(this.owner)).iterator();
        while (iterator.hasNext()) {
            iterator.next().onStandbyStateChanged(n);
        }
    }

    @Override
    public final void onVolumeChanged() {
        final Iterator<CastApi.Listener> iterator = new HashSet<CastApi.Listener>(CastSessionManager.getCallbacks(this.owner)).iterator();
        while (iterator.hasNext()) {
            iterator.next().onVolumeChanged();
        }
    }
}
