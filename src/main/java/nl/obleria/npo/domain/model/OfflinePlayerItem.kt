package nl.obleria.npo.domain.model

import nl.obleria.npo.domain.util.OfflineContentHelper

/**
 * A downloaded item as stored on the device. albumArt is the image saved with it and duration is in
 * seconds. state holds screen state and is not part of equals.
 */
data class OfflinePlayerItem(
    override val identifier: String,
    override val title: String,
    override val subtitle: String? = null,
    override val mid: String? = null,
    override val parentName: String? = null,
    val albumArt: ByteArray? = null,
    override val url: String? = null,
    override val duration: Long = 0L,
    override val feedIdentifier: String? = null,
    override val itemType: PlayerItemType,
    override val coreBroadcasters: List<Broadcaster>? = null
) : PlayerItem {
    override var imgUrl: String? = null

    // Played from its file: no stream address is kept, and an empty one (not null) is what the
    // player parses before it loads the file.
    override val audioStreamUrl: String?
        get() = ""

    override val favoriteId: String?
        get() = null

    override fun isOffline(): Boolean = true

    var state: PlayableItemState = PlayableItemState.IsNeverPlayed

    /**
     * Follows the download of this item; set by OfflineItemRepository.execute.
     */
    internal lateinit var offlineContentHelper: OfflineContentHelper
}
