package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * Anything the player can play. identifier is the key of the queue, of saved progress and of
 * offline copies; duration is in seconds.
 */
interface PlayerItem : Item, Serializable {
    val identifier: String
    val mid: String?
    val title: String
    val subtitle: String?
    val parentName: String?
    var imgUrl: String?
    val url: String?
    val audioStreamUrl: String?
    val duration: Long
    val itemType: PlayerItemType
    val favoriteId: String?
    val coreBroadcasters: List<Broadcaster>?

    /**
     * The id of the programme, podcast, concert or playlist the item belongs to; null for others.
     */
    val feedIdentifier: String?
        get() = null

    /**
     * True only for an item played from its downloaded copy.
     */
    fun isOffline(): Boolean = false
}
