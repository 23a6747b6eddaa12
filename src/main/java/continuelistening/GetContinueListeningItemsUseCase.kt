/*
 * Maps the progress repository's stream of unfinished items into continue-listening rows. It emits
 * a new list each time the repository flow emits, and it keeps the repository's order.
 */
package continuelistening

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.obleria.npo.domain.model.ContinueListeningItem
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.PlayerItemType
import progress.PlayerItemProgressRepository

/**
 * The episodes started and not heard to the end, the latest listened first, from the saved
 * progress. Items that are no episode (classical performances, downloads) are left out.
 */
class GetContinueListeningItemsUseCase @Inject constructor(
    private val repository: PlayerItemProgressRepository
) {
    /**
     * The filters run after the repository's limit, so fewer than 10 rows can result. For example,
     * 10 unfinished items of which 3 have progress 0 and 2 are classical performances give 5 rows.
     */
    operator fun invoke(): Flow<List<ContinueListeningItem>> =
        repository.observeUnfinished(LIMIT).map { items ->
            items.filter { it.progress > 0 }.mapNotNull { item ->
                val type = when (item.itemType) {
                    // The stored item type is the enum's name string, so it is matched against
                    // name; any other value skips the item.
                    PlayerItemType.PROGRAM_EPISODE.name -> EpisodeType.PROGRAM
                    PlayerItemType.PROGRAM_FRAGMENT.name -> EpisodeType.FRAGMENT
                    PlayerItemType.PODCAST_EPISODE.name -> EpisodeType.PODCAST
                    else -> return@mapNotNull null
                }
                // A missing title becomes an empty string; the other fields and the saved progress
                // pass through as stored.
                ContinueListeningItem(
                    Episode(
                        id = item.id,
                        type = type,
                        title = item.title.orEmpty(),
                        mid = item.mediaId,
                        imageUrl = item.imageUrl,
                        audioUrl = item.audioUrl,
                        duration = item.duration,
                        parentName = item.parentName
                    ),
                    savedPosition = item.progress
                )
            }
        }

    private companion object {
        /**
         * The most items the row shows.
         */
        const val LIMIT = 10
    }
}
