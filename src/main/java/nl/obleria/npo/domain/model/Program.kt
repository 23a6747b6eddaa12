package nl.obleria.npo.domain.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A radio program. from and until are set only for a program on air or scheduled; every field
 * defaults to null.
 */
data class Program(
    val id: String? = null,
    val mid: String? = null,
    val slug: String? = null,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val from: ZonedDateTime? = null,
    val until: ZonedDateTime? = null,
    val radioPhotoAssets: RadioPhotoAssets? = null,
    val radioPresenters: List<RadioPresenter>? = null,
    val radioProgrammes: RadioProgrammes? = null,
    val coreBroadcasters: List<Broadcaster>? = null
) : FavoriteItem, Serializable {
    override val favoriteId: String
        get() = FavoriteItemType.PROGRAM.prefix + id
}
