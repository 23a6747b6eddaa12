package nl.obleria.npo.domain.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.time.ZonedDateTime

/**
 * A program episode, fragment or podcast episode. parentName is the program or podcast it belongs
 * to and feedIdentifier the id of that feed. The vars at the bottom hold screen state and are not
 * part of equals.
 */
data class Episode(
    val id: String,
    val type: EpisodeType,
    override val title: String = "",
    val name: String? = title,
    override val mid: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    override val url: String? = null,
    val audioUrl: String? = null,
    override val duration: Long = 0L,
    val publishedAt: ZonedDateTime? = null,
    val from: ZonedDateTime? = null,
    val until: ZonedDateTime? = null,
    override val coreBroadcasters: List<Broadcaster>? = null,
    val radioPresenters: List<RadioPresenter>? = null,
    override val parentName: String? = null,
    override val feedIdentifier: String? = null
) : PlayerItem {
    override val identifier: String
        get() = id

    override val subtitle: String?
        get() = parentName

    override var imgUrl: String? = imageUrl

    override val audioStreamUrl: String?
        get() = audioUrl

    override val favoriteId: String?
        get() = feedIdentifier?.let {
            if (type == EpisodeType.PODCAST) FavoriteItemType.PODCAST.prefix + it else FavoriteItemType.PROGRAM.prefix + it
        }

    override val itemType: PlayerItemType
        get() = when (type) {
            EpisodeType.PROGRAM -> PlayerItemType.PROGRAM_EPISODE
            EpisodeType.FRAGMENT -> PlayerItemType.PROGRAM_FRAGMENT
            EpisodeType.PODCAST -> PlayerItemType.PODCAST_EPISODE
        }

    var state: PlayableItemState = PlayableItemState.IsNeverPlayed

    var isQueued: Boolean = false

    @Transient
    var downloadState: StateFlow<PlayerItemDownloadState> = MutableStateFlow(NotDownloaded)
}
