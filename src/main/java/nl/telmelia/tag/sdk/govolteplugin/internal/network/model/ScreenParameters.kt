/*
 * Screen size, orientation and pixel ratio of an event's parameters; each field is optional and
 * null when absent.
 */
package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenParameters(
    val height: Int? = null,
    val orientation: String? = null,
    val pixelRatio: Float? = null,
    val width: Int? = null,
)
