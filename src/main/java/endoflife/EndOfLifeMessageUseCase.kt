package endoflife

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import managers.RemoteConfigManager
import nl.obleria.npo.domain.model.EndOfLifeMessage

/**
 * The end-of-life notice for the current channel; null until one is fetched.
 */
class EndOfLifeMessageUseCase @Inject constructor(
    remoteConfigManager: RemoteConfigManager,
) {
    val flow: StateFlow<EndOfLifeMessage?> = remoteConfigManager.endOfLifeMessageFlow()
}
