package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonClass

/**
 * One offer of a recommendation panel; [offerId] is generated per tracker.
 */
@JsonClass(generateAdapter = true)
data class RecommendationContext(
    val panelId: String,
    val offerId: String,
    val totalOffers: Int,
    val panelFormat: String,
    val panelPosition: Int? = null,
)
