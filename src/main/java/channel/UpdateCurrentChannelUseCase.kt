package channel

import javax.inject.Inject
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel

/**
 * Makes [Channel] the current one; the change reaches the observers asynchronously.
 */
class UpdateCurrentChannelUseCase @Inject constructor(
    private val channelManager: ChannelManager,
) {
    fun update(channel: Channel) = channelManager.updateCurrentChannel(channel)
}
