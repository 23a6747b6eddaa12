/*
 * Stateless singleton implementing O_2; the private constructor makes INSTANCE the only instance.
 */
package cast.sdk;

public final class NoOpCallback implements com.google.android.gms.internal.cast.O_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }
}
