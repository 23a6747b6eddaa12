package offline

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import nl.obleria.npo.domain.model.PlayerItem
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import usecase.GetOfflineContentUseCase

/**
 * The source that plays the downloaded copy of the item; null when it is not downloaded (yet).
 */
class GetOfflineSourceOrNullUseCase @Inject constructor(
    private val getOfflineContentUseCase: GetOfflineContentUseCase,
) {
    suspend fun execute(item: PlayerItem): NPOSourceConfig? = try {
        getOfflineContentUseCase(item.identifier)?.offlineSource
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
