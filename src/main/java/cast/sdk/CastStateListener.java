/*
 * Callback interface with one method that takes a cast state as an int.
 */
package cast.sdk;

public interface CastStateListener {
    void onCastStateChanged(int i);
}
