package offline

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.util.OfflineContentHelper
import usecase.CreateOfflineContentUseCase
import usecase.GetOfflineContentUseCase

/**
 * The download state of an item. One offline content helper is kept per item identifier until
 * [releaseAll], so every screen follows the same download.
 */
@Singleton
class GetItemDownloadStateUseCase @Inject constructor(
    private val getOfflineContentUseCase: GetOfflineContentUseCase,
    private val createOfflineContentUseCase: CreateOfflineContentUseCase,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val helpers = mutableMapOf<String, OfflineContentHelper>()

    internal fun helperOf(item: PlayerItem): OfflineContentHelper = synchronized(helpers) {
        helpers.getOrPut(item.identifier) {
            OfflineContentHelper(item, scope, getOfflineContentUseCase, createOfflineContentUseCase)
        }
    }

    fun execute(item: PlayerItem): StateFlow<PlayerItemDownloadState> = helperOf(item).downloadState

    /**
     * Stops following every download; the downloads themselves stay.
     */
    fun releaseAll() = synchronized(helpers) {
        helpers.values.forEach { it.releaseOfflineItem() }
        helpers.clear()
    }
}
