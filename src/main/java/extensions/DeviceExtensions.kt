package extensions

import android.content.Context
import app.extensions.getStatusBarHeight

/**
 * True on devices whose smallest width is at least 600 dp, whatever the orientation.
 */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/**
 * The kind of device the screen is tracked for: "tablet" or "phone", as [isTablet] tells.
 */
fun Context.deviceType(): String = if (isTablet()) "tablet" else "phone"

/**
 * The status bar height in pixels, or 0 when the platform does not define it.
 */
fun Context.statusBarHeight(): Float = getStatusBarHeight().toFloat()
