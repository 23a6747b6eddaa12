package nl.obleria.npo.domain.model

/**
 * Something a user can save as a favorite. favoriteId is the type's prefix followed by its id, as
 * stored in the favorites set.
 */
interface FavoriteItem {
    val favoriteId: String

    /**
     * True when other shows the same content, so a list row need not be drawn again.
     */
    fun equalsTo(other: FavoriteItem): Boolean = this == other
}
