/*
 * Fits a news bulletin to PlayerItem so the player can play its audio url; it has no mid, page
 * url, favourite or broadcasters, and a zero duration.
 */
package nl.obleria.npo.domain.model

/**
 * The latest news bulletin; its audio url also identifies it.
 */
data class RadioNews(
    override val title: String,
    val subTitle: String?,
    val audioUrl: String?
) : PlayerItem {
    /**
     * A null audio url gives an empty identifier, so all bulletins without audio share one key.
     */
    override val identifier: String
        get() = audioUrl.orEmpty()

    override val mid: String?
        get() = null

    override val subtitle: String?
        get() = subTitle

    override val parentName: String?
        get() = null

    override var imgUrl: String? = null

    override val url: String?
        get() = null

    override val audioStreamUrl: String?
        get() = audioUrl

    /**
     * Always 0 seconds, whatever the audio's real length.
     */
    override val duration: Long
        get() = 0L

    override val itemType: PlayerItemType
        get() = PlayerItemType.RADIO_NEWS

    override val favoriteId: String?
        get() = null

    override val coreBroadcasters: List<Broadcaster>?
        get() = null
}
