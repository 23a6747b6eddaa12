package offline

import javax.inject.Inject
import nl.obleria.npo.domain.model.PlayerItem

/**
 * Whether the item is stored among the downloads (downloaded or still downloading).
 */
class IsItemDownloadedUseCase @Inject constructor(
    private val offlineItemRepository: OfflineItemRepository,
) {
    suspend fun execute(item: PlayerItem): Boolean = offlineItemRepository.findByUniqueId(item.identifier) != null
}
