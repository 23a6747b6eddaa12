package channel

import javax.inject.Inject
import managers.ChannelManager

/**
 * Whether the channel this build is made for is the current one.
 */
class CheckIfBuildFlavorChannelIsActiveUseCase @Inject constructor(
    private val channelManager: ChannelManager,
) {
    operator fun invoke(): Boolean = channelManager.isFlavorChannelSelected()
}
