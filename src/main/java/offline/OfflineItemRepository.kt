package offline

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import nl.obleria.npo.data.database.OfflinePlayerItemDao
import nl.obleria.npo.domain.model.OfflinePlayerItem
import nl.obleria.npo.domain.model.PlayerItemType

/**
 * The downloaded items kept in the database, as player items, by the media id they are stored
 * under (the source's unique id).
 */
@Singleton
class OfflineItemRepository @Inject constructor(
    private val dao: OfflinePlayerItemDao,
    private val getItemDownloadState: Lazy<GetItemDownloadStateUseCase>,
) {
    /**
     * The downloaded item with its offline content helper, which follows its download.
     */
    suspend fun execute(uniqueId: String): OfflinePlayerItem? = findByUniqueId(uniqueId)?.also {
        it.offlineContentHelper = getItemDownloadState.get().helperOf(it)
    }

    suspend fun findByUniqueId(uniqueId: String): OfflinePlayerItem? = dao.getItem(uniqueId)?.let {
        OfflinePlayerItem(
            identifier = it.id,
            title = it.title.orEmpty(),
            subtitle = it.description,
            mid = it.id,
            parentName = it.publisher,
            url = it.url,
            duration = it.durationSeconds ?: 0L,
            feedIdentifier = it.slug,
            itemType = PlayerItemType.entries.find { type -> type.name == it.type } ?: PlayerItemType.PROGRAM_EPISODE,
        ).apply { imgUrl = it.imageUrl }
    }
}
