package endoflife

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import managers.RemoteConfigManager

/**
 * Whether the end-of-life screen is to be shown for the current channel.
 */
class ShouldShowEndOfLifeUseCase @Inject constructor(
    remoteConfigManager: RemoteConfigManager,
) {
    val flow: StateFlow<Boolean> = remoteConfigManager.endOfLifeVisible()
}
