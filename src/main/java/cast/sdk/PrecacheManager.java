/*
 * Holds the CastOptions, SessionManager and PrecacheStore given to its constructor, plus a Logger
 * tagged "PrecacheManager". All four fields are final and are set once for each instance.
 */
package cast.sdk;

import castinternal.Logger;
import castinternal.PrecacheStore;

public class PrecacheManager {
    private final Logger logger = new Logger("PrecacheManager");
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final PrecacheStore precacheStore;

    public PrecacheManager(CastOptions castOptions, SessionManager sessionManager, PrecacheStore precacheStore) {
        this.castOptions = castOptions;
        this.sessionManager = sessionManager;
        this.precacheStore = precacheStore;
    }

}
