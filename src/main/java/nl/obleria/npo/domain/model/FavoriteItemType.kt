package nl.obleria.npo.domain.model

/**
 * prefix starts every favoriteId of the type; title is the label shown beside a favorite.
 */
enum class FavoriteItemType(val prefix: String, val title: String) {
    PODCAST("podcast_", "Podcast"),
    PROGRAM("program_", "Programma"),
    CLASSICAL_PLAYLIST("playlist_", "Playlist"),
    CLASSICAL_CONCERT("concert_", "Concert")
}
