package nl.obleria.npo.domain.model

/**
 * Something a user can save as a favorite. favoriteId is the type's prefix followed by its id, as
 * stored in the favorites set.
 */
interface FavoriteItem {
    val favoriteId: String
}
