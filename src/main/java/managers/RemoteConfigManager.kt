package managers

import kotlinx.coroutines.flow.StateFlow
import nl.obleria.npo.domain.model.EndOfLifeMessage

/**
 * The end-of-life notice from remote config for the current channel.
 */
interface RemoteConfigManager {
    fun endOfLifeVisible(): StateFlow<Boolean>

    fun endOfLifeMessageFlow(): StateFlow<EndOfLifeMessage?>

    fun fetchEndOfLifeMessage()
}
