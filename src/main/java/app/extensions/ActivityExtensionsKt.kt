/*
 * Lets an activity choose its allowed rotation: any orientation via the sensor when useTextSize is
 * true, otherwise portrait only (either way up).
 */
package app.extensions

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.setPreferredOrientation(useTextSize: Boolean) {
    requestedOrientation = if (useTextSize) {
        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    } else {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
