package nl.obleria.npo.domain.model

/**
 * A radio or theme channel. identifier is the channel's fixed id and slug its API name;
 * packageName, playStoreAppName and playStoreLink point to the channel's own app. logoId is a
 * drawable resource, 0 when there is none.
 */
data class Channel(
    val identifier: String,
    val name: String,
    val slug: String,
    val packageName: String? = null,
    val logoId: Int = 0,
    val playStoreAppName: String? = null,
    val playStoreLink: String? = null,
    val type: ThemeChannelType = ThemeChannelType.Unknown,
    val isSelected: Boolean = false
)
