/*
 * When a launch task finishes, passes its result to the CastSessionManager reached through the
 * given SessionCallbacks, labelled "launchApplication".
 */
package cast.sdk;

import tasks.ResultListener;
import tasks.Task;

public final class LaunchCallback implements ResultListener {
    public final SessionCallbacks owner;

    public LaunchCallback(SessionCallbacks sessionCallbacks) {
        this.owner = sessionCallbacks;
    }

    @Override
    public final void onResult(Task result) {
        CastSessionManager.reportResult(this.owner.owner, "launchApplication", result);
    }
}
