/*
 * Context helpers for system services, the app state preferences, resource flags, capability
 * checks, toasts and opening links. Most are independent lookups. openUrl is the longest path: it
 * validates the URL, calls hasCustomTabsBrowser to choose between a Custom Tab and a plain
 * ACTION_VIEW intent, and shows a toast if that intent fails. isAppInForeground and
 * getAppStatePreferences open the same private "app_state" file, so a value stored under
 * "is.app.in.foreground" through the latter is what the former reads.
 */
package app.extensions

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.PowerManager
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import logging.Logger
import app.res.BooleanResourceIds
import app.res.DimenResourceIds
import app.res.Strings
import nl.obleria.npo.presentation.util.Util

/**
 * Returns true if the app state preferences mark the app as being in the foreground
 */
fun Context.isAppInForeground(): Boolean {
    // Gives false when the key has never been written.
    return getSharedPreferences("app_state", Context.MODE_PRIVATE).getBoolean("is.app.in.foreground", false)
}

fun Context.getAppStatePreferences(): SharedPreferences {
    return getSharedPreferences("app_state", Context.MODE_PRIVATE)
}

fun Context.getAudioManager(): AudioManager {
    return this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}

fun Context.getConnectivityManager(): ConnectivityManager {
    return this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

fun Context.getDimensionSize(): Int {
    // The dimension is converted to whole pixels for the current density, and a non-zero value
    // yields at least 1 px.
    return resources.getDimensionPixelSize(DimenResourceIds.dimensionSize)
}

fun Context.getNotificationManager(): NotificationManager {
    return this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

fun Context.getStatusBarHeight(): Int {
    // Looks up the platform's own status_bar_height dimen by name; getIdentifier gives 0 when it
    // is not found, so the result is 0 instead of an exception.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else 0
}

fun Context.getThemeColor(@AttrRes themeAttribute: Int): Int {
    // Resolves the attribute against this context's theme and falls back to 0 if the theme does
    // not define it; the color is read before recycle because the TypedArray must not be used
    // afterwards.
    val typedArray = obtainStyledAttributes(intArrayOf(themeAttribute))
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()
    return color
}

fun Context.canScheduleExactAlarms(): Boolean {
    val alarmManager = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // When Util.isAtLeastAndroid11() is false this returns true without asking AlarmManager;
    // otherwise AlarmManager's answer is returned.
    return !Util.isAtLeastAndroid11() || alarmManager.canScheduleExactAlarms()
}

fun Context.hasCustomTabsBrowser(): Boolean {
    // The URL only serves as a probe to find apps that can view web pages; nothing is opened here.
    val url = "https://www.google.com"
    val serviceIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Lists every activity that can view the probe URL, with flag 0 adding no filter; an empty
    // list leads to false.
    val resolveInfos = packageManager.queryIntentActivities(serviceIntent, 0)

    // query available apps to display a web page
    val packageNames = resolveInfos.map { it.activityInfo.packageName }

    // find an app that supports custom tabs
    val customTabsPackageName =
        CustomTabsClient.getPackageName(this, packageNames, false) != null
    // True when CustomTabsClient.getPackageName, called with those packages and ignoreDefault
    // false, returns a package offering the Custom Tabs service; null gives false.
    return customTabsPackageName
}

fun Context.isBatteryOptimizationDisabled(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    // Checks this app's own package, so true means the user has exempted this app from battery
    // optimization.
    return powerManager.isIgnoringBatteryOptimizations(packageName)
}

/**
 * The flags come from boolean resources, so they are fixed per resource configuration and do not
 * change at runtime.
 */
fun Context.isFlagOneEnabled() = resources.getBoolean(BooleanResourceIds.flagOne)

fun Context.isFlagTwoEnabled() = resources.getBoolean(BooleanResourceIds.flagTwo)

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        // getPackageGids throws NameNotFoundException for an unknown package, so reaching the next
        // line means the package is installed; the returned ids are unused.
        packageManager.getPackageGids(packageName)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Returns true if any accessibility features are active (spoken feedback services or touch exploration)
 */
fun Context.isAccessibilityServiceActive(): Boolean {
    // The safe cast gives null if the service is missing, and the result is then false instead of
    // an exception.
    val a11yManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        ?: return false

    return a11yManager.run {
        // Only spoken-feedback services are counted, and touch exploration alone is enough for
        // true.
        val enabledServices = getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        isTouchExplorationEnabled || enabledServices.isNotEmpty()
    }
}

fun Context.showKeyboard(view: View) {
    // A missing input method service makes this a no-op; SHOW_IMPLICIT marks the request as not
    // explicitly made by the user, so the system may decline it.
    val mgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    mgr?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.showLongToast(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
}

fun Context.showShortToast(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun Context.openUrl(url: String?) {
    // A null URL is silently ignored, while one that isNetworkUrl rejects (anything other than
    // http or https, such as a mailto: or relative link) is logged and dropped.
    if (url == null) return
    if (!URLUtil.isNetworkUrl(url)) {
        Logger.log("Cannot open url %s", url)
        return
    }

    val uri = Uri.parse(url)
    // The Custom Tabs probe runs again on every call; when it succeeds, the page opens in a Custom
    // Tab with its title shown.
    if (hasCustomTabsBrowser()) {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, uri)
    } else {
        // startActivity throws if no app handles the VIEW intent; that is logged and reported with
        // a long toast shown through the application context.
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logException(e, "Link could not be opened.")
            Toast.makeText(applicationContext, Strings.linkOpenError, Toast.LENGTH_LONG).show()
        }
    }
}
