/*
 * When a join task finishes, passes its result to the CastSessionManager behind the given
 * SessionCallbacks, labelled "joinApplication".
 */
package cast.sdk;

import tasks.ResultListener;
import tasks.Task;

public final class JoinCallback implements ResultListener {
    public final SessionCallbacks owner;

    public JoinCallback(SessionCallbacks sessionCallbacks) {
        this.owner = sessionCallbacks;
    }

    @Override
    public final void onResult(Task result) {
        CastSessionManager.reportResult(this.owner.owner, "joinApplication", result);
    }
}
