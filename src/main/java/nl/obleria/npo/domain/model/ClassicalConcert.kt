package nl.obleria.npo.domain.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A recorded classical concert. Only a published concert can be played. The name lists
 * (broadcasters, composers, performers, eras) are shown joined; coreBroadcasters is the favorite
 * list's form of the broadcasters.
 */
data class ClassicalConcert(
    val id: String? = null,
    val name: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val url: String? = null,
    val published: Boolean = false,
    val recordingDate: ZonedDateTime? = null,
    val venue: String? = null,
    val broadcasters: List<String?> = emptyList(),
    val composers: List<String?> = emptyList(),
    val performers: List<String?> = emptyList(),
    val eras: List<String?> = emptyList(),
    val coreBroadcasters: List<Broadcaster> = emptyList(),
    val classicalPerformances: List<ClassicalPerformance> = emptyList(),
    val totalDurationOfConcert: String? = null,
    val accessibleTotalDurationOfConcert: String? = null
) : FavoriteItem, Serializable {
    override val favoriteId: String
        get() = FavoriteItemType.CLASSICAL_CONCERT.prefix + id
}
