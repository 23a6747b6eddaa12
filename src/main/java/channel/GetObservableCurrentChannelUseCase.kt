/*
 * Passes on the channel manager's current-channel StateFlow, for collecting changes of the
 * selected channel or reading its nullable value.
 */
package channel

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel

class GetObservableCurrentChannelUseCase @Inject constructor(
    private val channelManager: ChannelManager,
) {
    operator fun invoke(): StateFlow<Channel?> = channelManager.getCurrentChannelFlow()
}
