package usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.telmelia.player.library.data.bitmovin.offline.model.NPOOfflineContentImpl
import offline.OfflineContent
import nl.telmelia.player.library.storage.OnDiskConfigReader
import offline.OfflineItemRepository

/**
 * The offline copy of the item stored under this mid; null when the item was never downloaded.
 */
class GetOfflineContentUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val offlineItemRepository: OfflineItemRepository,
) {
    suspend operator fun invoke(mid: String): OfflineContent? {
        val item = offlineItemRepository.findByUniqueId(mid) ?: return null
        // The source the download was made from, as stored beside it.
        val location = context.offlineContentLocation(item.identifier)
        return NPOOfflineContentImpl.loadNPOOfflineContent(
            withContext(Dispatchers.IO, OnDiskConfigReader(location)),
            location,
            context
        )
    }
}
