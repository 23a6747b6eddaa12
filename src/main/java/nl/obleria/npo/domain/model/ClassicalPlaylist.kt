package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A classical playlist and the performances on it, in playing order.
 */
data class ClassicalPlaylist(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val image: String? = null,
    val classicalPerformances: List<ClassicalPerformance> = emptyList()
) : FavoriteItem, Serializable {
    override val favoriteId: String
        get() = FavoriteItemType.CLASSICAL_PLAYLIST.prefix + id
}
