package nl.obleria.npo.presentation

import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType

/**
 * The feeds a played or downloaded item opens, through the graph's global actions.
 */
object PlayerNavDirections {
    fun actionToProgram(programUrlName: String?, programId: String?): NavDirections =
        NavGraphDirections.actionToProgram(programUrlName, programId)

    fun actionToPodcast(podcastUrlName: String?, id: String?): NavDirections =
        NavGraphDirections.actionToPodcast(podcastUrlName, id)

    fun actionToPlaylist(id: String?): NavDirections = NavGraphDirections.actionGlobalClassicalPlaylistDetail(id)

    fun actionToConcert(concert: ClassicalConcert?, id: String?): NavDirections =
        NavGraphDirections.actionGlobalClassicalConcertDetail(concert, id)

    /**
     * The feed of a played item, as the episode info sheet's go-to-feed opens it; null for items of no feed.
     */
    fun actionToFeed(item: PlayerItem?): NavDirections? = when (item?.itemType) {
        PlayerItemType.PROGRAM_EPISODE, PlayerItemType.PROGRAM_FRAGMENT -> actionToProgram(null, item.feedIdentifier)
        PlayerItemType.PODCAST_EPISODE -> actionToPodcast(null, item.feedIdentifier)
        PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> actionToPlaylist(item.feedIdentifier)
        PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> actionToConcert(null, item.feedIdentifier)
        else -> null
    }
}
