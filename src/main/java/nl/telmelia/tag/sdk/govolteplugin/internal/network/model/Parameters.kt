package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of one event as the collector takes it; every part is optional.
 */
@JsonClass(generateAdapter = true)
data class Parameters(
    val click: ClickParameters? = null,
    val condition: String? = null,
    val customLabels: CustomLabels? = null,
    val location: String? = null,
    @Json(name = "npo") val npoParameters: NpoParameters? = null,
    val recommendation: RecommendationParameters? = null,
    val referrer: String? = null,
    val screen: ScreenParameters? = null,
    val stream: StreamParameters? = null,
    @Json(name = "topspin") val topspinParameters: TopspinParameters? = null,
)
