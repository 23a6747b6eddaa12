package nl.telmelia.tag.sdk.tracker

/**
 * Offers shown in one recommendation panel and the one the user chose.
 */
interface RecommendationTracker {
    fun offer(recommender: String, targetId: String, offerIndex: Int)
    fun choice(recommender: String, targetId: String, offerIndex: Int)
}
