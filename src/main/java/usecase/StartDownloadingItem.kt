package usecase

import app.offline.OfflineItemRecord
import javax.inject.Inject
import nl.obleria.npo.data.database.OfflinePlayerItemDao
import nl.obleria.npo.domain.model.ClassicalPerformance
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.PlayerItem
import offline.GetItemDownloadStateUseCase

/**
 * Stores the item among the downloads, under its identifier, and starts downloading its source
 * through the item's offline content helper, so its download state follows the download.
 */
class StartDownloadingItem @Inject constructor(
    private val dao: OfflinePlayerItemDao,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
) {
    suspend operator fun invoke(item: PlayerItem) {
        dao.insertOrUpdate(
            OfflineItemRecord(
                id = item.identifier,
                title = item.title,
                // The feed (programme, podcast, playlist or concert) the item sheet opens.
                slug = (item as? Episode)?.feedIdentifier ?: (item as? ClassicalPerformance)?.feedIdentifier,
                description = item.subtitle,
                imageUrl = item.imgUrl,
                url = item.url,
                durationSeconds = item.duration,
                type = item.itemType.name,
                publisher = item.parentName,
            )
        )
        getItemDownloadState.helperOf(item).startDownloadingItem(item)
    }
}
