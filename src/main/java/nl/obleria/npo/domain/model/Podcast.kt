package nl.obleria.npo.domain.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A podcast feed. thumbURL is the square cover, imageURL the wide header image.
 */
data class Podcast(
    val id: String? = null,
    val mid: String? = null,
    val slug: String? = null,
    val name: String? = null,
    val description: String? = null,
    val thumbURL: String? = null,
    val imageURL: String? = null,
    val url: String? = null,
    val publishedAt: ZonedDateTime? = null,
    val coreBroadcasters: List<Broadcaster>? = null
) : FavoriteItem, Serializable {
    override val favoriteId: String
        get() = FavoriteItemType.PODCAST.prefix + id
}
