/*
 * Forwards client connection events to the owner's RemoteSession when
 * CastSessionManager.getRemoteSession returns one; otherwise each event is dropped. A
 * RemoteException from the remote side is caught and logged with the callback's name and the
 * RemoteSession class name, and it never reaches the caller. Integer codes are wrapped in a
 * ConnectionResult for failures and disconnects, and passed through as they are for suspensions.
 */
package cast.sdk;

import android.os.RemoteException;

import castcore.ClientConnectionCallbacks;
import connection.ConnectionResult;

final class ConnectionCallbacks extends ClientConnectionCallbacks {
    final CastSessionManager owner;

    ConnectionCallbacks(final CastSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected() {

        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getRemoteSession(owner) != null) {
            try {
                // The media session, when present, is notified before the remote session. If
                // notifyConnected throws a RemoteException, the remote session's onConnected is
                // skipped and the error is logged.
                if (CastSessionManager.getMediaSession(owner) != null) {
                    CastSessionManager.getMediaSession(owner).notifyConnected();
                }
                // The remote session is fetched again through this.owner, the same object as the
                // local owner, and receives null in place of a connection hint.
                CastSessionManager.getRemoteSession(this.owner)
                        .onConnected(null);
            } catch (RemoteException e) {
                CastSessionManager.getLogger().error(e, "Unable to call %s on %s.", "onConnected", RemoteSession.class.getSimpleName());
                return;
            }
        }
    }

    @Override
    public final void onConnectionFailed(final int n) {
        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getRemoteSession(owner) != null) {
            try {
                RemoteSession remoteSession = CastSessionManager.getRemoteSession(owner);
                ConnectionResult result = new ConnectionResult(n);
                remoteSession.onConnectionFailed(result);
            } catch (RemoteException e) {
                CastSessionManager.getLogger().error(e, "Unable to call %s on %s.", "onConnectionFailed", RemoteSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onConnectionSuspended(final int n) {
        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getRemoteSession(owner) != null) {
            try {
                CastSessionManager.getRemoteSession(owner).onConnectionSuspended(n);
            } catch (RemoteException e) {
                CastSessionManager.getLogger().error(e, "Unable to call %s on %s.", "onConnectionSuspended", RemoteSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onDisconnected(final int n) {
        final CastSessionManager owner = this.owner;
        if (CastSessionManager.getRemoteSession(owner) != null) {
            try {
                // A disconnect reaches the remote session through onConnectionFailed, with the
                // code wrapped in a ConnectionResult just as in onConnectionFailed above. Only the
                // logged name differs.
                CastSessionManager.getRemoteSession(owner).onConnectionFailed(new ConnectionResult(n));
            } catch (RemoteException e) {
                CastSessionManager.getLogger().error(e, "Unable to call %s on %s.", "onDisconnected", RemoteSession.class.getSimpleName());
            }
        }
    }
}
