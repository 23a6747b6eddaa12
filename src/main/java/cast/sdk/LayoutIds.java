/*
 * Holds one Android layout resource id in a static field that is not final.
 */
package cast.sdk;

public abstract class LayoutIds {
    public static int castLayoutId = 2130968797;

}
