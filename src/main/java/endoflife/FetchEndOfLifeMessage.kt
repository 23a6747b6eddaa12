package endoflife

import javax.inject.Inject
import managers.RemoteConfigManager

/**
 * Fetches the end-of-life notice from remote config and follows its updates.
 */
class FetchEndOfLifeMessage @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
) {
    operator fun invoke() = remoteConfigManager.fetchEndOfLifeMessage()
}
