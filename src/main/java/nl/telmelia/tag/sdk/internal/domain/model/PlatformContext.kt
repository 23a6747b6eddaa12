/*
 * Screen and device values of one event, with a JSON adapter generated by Moshi.
 */
package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformContext(
    val screenHeightPx: Int,
    val screenWidthPx: Int,
    val screenPixelRatio: Float,
    val screenOrientation: ScreenOrientation,
    val userAgent: String,
    val sdkVersion: String,
)

/**
 * Has only two values; PlatformContextProviderImpl maps anything not landscape to PORTRAIT.
 */
enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
}
