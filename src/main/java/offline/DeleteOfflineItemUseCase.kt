package offline

import javax.inject.Inject
import nl.obleria.npo.data.database.OfflinePlayerItemDao
import nl.obleria.npo.domain.model.PlayerItem

/**
 * Deletes the item's download and removes it from the stored downloads.
 */
class DeleteOfflineItemUseCase @Inject constructor(
    private val dao: OfflinePlayerItemDao,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
) {
    suspend fun execute(item: PlayerItem) {
        getItemDownloadState.helperOf(item).deleteOfflineContent()
        dao.deleteItem(item.identifier)
    }
}
