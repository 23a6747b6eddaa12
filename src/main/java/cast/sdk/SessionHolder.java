/*
 * Keeps the SessionManager passed to its constructor in a final field.
 */
package cast.sdk;

public class SessionHolder {
    private final SessionManager session;
    public SessionHolder(SessionManager sessionManager) {
        this.session = sessionManager;
    }

}
