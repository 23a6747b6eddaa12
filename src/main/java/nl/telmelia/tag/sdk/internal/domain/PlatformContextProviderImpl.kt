/*
 * Reads the current display metrics and configuration of the application context into a new
 * PlatformContext on each call.
 */
package nl.telmelia.tag.sdk.internal.domain

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import nl.telmelia.tag.sdk.internal.domain.model.PlatformContext
import nl.telmelia.tag.sdk.internal.domain.model.ScreenOrientation

/**
 * Reads the screen at each event, so a rotation shows in the next one.
 */
internal class PlatformContextProviderImpl(
    private val applicationContext: Context,
) {

    fun provide(): PlatformContext {
        val resources = applicationContext.resources
        // Sizes are in physical pixels, and density is the ratio to 160 dpi, e.g. 2.625 on a 420
        // dpi screen.
        val metrics = resources.displayMetrics
        // Any orientation other than landscape, including an undefined one, is reported as
        // portrait. An unset http.agent property gives an empty user agent. sdkVersion is the
        // Android API level, not this SDK's version.
        return PlatformContext(
            screenHeightPx = metrics.heightPixels,
            screenWidthPx = metrics.widthPixels,
            screenPixelRatio = metrics.density,
            screenOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ScreenOrientation.LANDSCAPE
            } else {
                ScreenOrientation.PORTRAIT
            },
            userAgent = System.getProperty("http.agent").orEmpty(),
            sdkVersion = Build.VERSION.SDK_INT.toString(),
        )
    }
}
