/*
 * One offer or choice in a recommendation panel: the panel, the recommender, the target and the
 * offer's position.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonClass
import nl.telmelia.tag.sdk.internal.domain.model.RecommendationContext

@JsonClass(generateAdapter = true)
data class RecommendationEvent(
    val recommendationContext: RecommendationContext,
    val recommender: String,
    val targetId: String,
    val offerIndex: Int,
)
