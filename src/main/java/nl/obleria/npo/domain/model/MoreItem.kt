package nl.obleria.npo.domain.model

/**
 * An entry of the more menu. title and icon are resource ids; titleString, backgroundUrl and
 * iconUrl are used for entries that come from an event banner.
 */
data class MoreItem(
    val title: Int? = null,
    val type: MoreType,
    val icon: Int? = null,
    val backgroundUrl: String? = null,
    val iconUrl: String? = null,
    val titleString: String? = null
)
