/*
 * Turns session requests into calls on the owner's Cast client. Stop, launch and join each run
 * only when CastSessionManager.getClient returns a client that reports isConnected; otherwise the
 * request is dropped without any result. Each one builds a call through g_2, passes a different
 * number to e (8409, 8406 or 8407), and submits it on the client cast to CastClientImpl. Launch
 * attaches a LaunchCallback and join a JoinCallback, which report the task result back to the
 * owner; stop attaches none. setCastState forwards directly to the owner.
 */
package cast.sdk;

import castcore.CastClientImpl;
import castcore.JoinApplicationCall;
import castcore.LaunchOptions;
import castinternal.RemoteClient;
import tasks.TaskSource;

final class SessionCallbacks extends SessionCallbackBase {
    final CastSessionManager owner;

    SessionCallbacks(final CastSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void stopApplication(final String s) {
        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getClient(owner) != null && CastSessionManager.getClient(owner).isConnected()) {
            // The cast to CastClientImpl throws ClassCastException if the owner's client is some
            // other implementation.
            final CastClientImpl client = (CastClientImpl) CastSessionManager.getClient(this.owner);
            // The lambda captures s and client, and it calls stopApplication only when the
            // submitted call runs, using the remote client and task source supplied at that point.
            client.submit(com.google.android.gms.common.api.internal.g_2.a().b((remoteClient, taskSource) -> client.stopApplication(s, (RemoteClient) remoteClient, (TaskSource) taskSource)).e(8409).a());
        }
    }

    @Override
    public final void launchApplication(final String s, final LaunchOptions launchOptions) {
        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getClient(owner) != null && CastSessionManager.getClient(owner).isConnected()) {
            final CastClientImpl client = (CastClientImpl) CastSessionManager.getClient(this.owner);
            client.submit(com.google.android.gms.common.api.internal.g_2.a().b((remoteClient, taskSource) -> client.launchApplication(s, launchOptions, (RemoteClient) remoteClient, (TaskSource) taskSource)).e(8406).a()).addResultListener(new LaunchCallback(this));
        }
    }

    @Override
    public final void joinApplication(final String s, final String other) {
        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getClient(owner) != null && CastSessionManager.getClient(owner).isConnected()) {
            final CastClientImpl client = (CastClientImpl) CastSessionManager.getClient(this.owner);
            // JoinApplicationCall receives the client, both strings and null in place of the
            // lambda the other two methods build.
            client.submit(com.google.android.gms.common.api.internal.g_2.a().b(new JoinApplicationCall(client, s, other, null)).e(8407).a()).addResultListener(new JoinCallback(this));
        }
    }

    @Override
    public final void setCastState(final int n) {
        CastSessionManager.setCastState(this.owner, n);
    }
}
