package channel

import javax.inject.Inject
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel

/**
 * The channel this build is made for; null when the channel list does not hold it.
 */
class GetBuildFlavorChannel @Inject constructor(
    private val channelManager: ChannelManager,
) {
    fun execute(): Channel? = channelManager.findFlavorChannel()

    fun get(): Channel? = execute()
}
