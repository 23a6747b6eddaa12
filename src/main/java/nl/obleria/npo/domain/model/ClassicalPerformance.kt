/*
 * Presents a concert or playlist performance as a PlayerItem, mapping its own fields onto the
 * player's names and letting type choose the favorite prefix and player item type. State declared
 * in the body, imgUrl included, is outside the constructor, so equals, hashCode and copy ignore
 * it, and a copy starts again from the defaults.
 */
package nl.obleria.npo.domain.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One performed work of a concert or playlist. feedName is the concert or playlist it belongs to
 * and feedIdentifier its id. The vars at the bottom hold screen state and are not part of equals.
 */
data class ClassicalPerformance(
    val id: String,
    val type: ClassicalPerformanceType,
    val name: String? = null,
    override val mid: String? = null,
    val feedName: String? = null,
    override val feedIdentifier: String? = null,
    val composers: List<String> = emptyList(),
    val classicalConcert: ClassicalConcert? = null,
    val imageUrl: String? = null,
    override val url: String? = null,
    val audioUrl: String? = null,
    override val duration: Long = 0L,
    override val coreBroadcasters: List<Broadcaster>? = null
) : PlayerItem {
    override val identifier: String
        get() = id

    /**
     * Never null: a missing name becomes an empty string.
     */
    override val title: String
        get() = name.orEmpty()

    /**
     * Only the first composer is used; the result is null when the list is empty.
     */
    override val subtitle: String?
        get() = composers.firstOrNull()

    override val parentName: String?
        get() = feedName

    override var imgUrl: String? = imageUrl

    override val audioStreamUrl: String?
        get() = audioUrl

    /**
     * Null without feedIdentifier; a concert with feedIdentifier "42" gives "concert_42".
     */
    override val favoriteId: String?
        get() = feedIdentifier?.let {
            when (type) {
                ClassicalPerformanceType.CONCERT -> FavoriteItemType.CLASSICAL_CONCERT.prefix + it
                ClassicalPerformanceType.PLAYLIST -> FavoriteItemType.CLASSICAL_PLAYLIST.prefix + it
            }
        }

    override val itemType: PlayerItemType
        get() = when (type) {
            ClassicalPerformanceType.CONCERT -> PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE
            ClassicalPerformanceType.PLAYLIST -> PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE
        }

    var state: PlayableItemState = PlayableItemState.IsNeverPlayed

    var isQueued: Boolean = false

    /**
     * Skipped by Java serialization; each instance starts with its own flow holding NotDownloaded.
     */
    @Transient
    var downloadState: StateFlow<PlayerItemDownloadState> = MutableStateFlow(NotDownloaded)
}
