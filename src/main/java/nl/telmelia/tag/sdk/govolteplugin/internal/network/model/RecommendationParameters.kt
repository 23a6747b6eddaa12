/*
 * Holds the recommendation part of a collector event body.
 */
package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * GovoltePlugin fills panel, panelFormat, position and offerId; panelFormat goes out under the key
 * panel_format.
 */
@JsonClass(generateAdapter = true)
data class RecommendationParameters(
    val destinations: List<DestinationsParameters>? = null,
    val panel: String? = null,
    @Json(name = "panel_format") val panelFormat: String? = null,
    val position: Int? = null,
    val offerId: String? = null,
    val query: String? = null,
)
