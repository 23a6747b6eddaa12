/*
 * Treats every feature as on: isEnabled takes no input and returns true.
 */
package app.platform;

public abstract class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
