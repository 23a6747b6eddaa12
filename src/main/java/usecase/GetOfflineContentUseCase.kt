package usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import mapper.SourceConfigs
import nl.telmelia.player.library.data.bitmovin.offline.model.NPOOfflineContentImpl
import offline.OfflineContent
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
        return NPOOfflineContentImpl.loadNPOOfflineContent(
            SourceConfigs.create(item),
            context.offlineContentLocation(item.identifier),
            context
        )
    }
}
