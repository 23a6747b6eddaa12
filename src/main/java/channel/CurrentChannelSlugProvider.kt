package channel

import javax.inject.Inject
import managers.ChannelManager

/**
 * The slug of the channel now selected, read when asked; null before any channel is set.
 */
class CurrentChannelSlugProvider @Inject constructor(
    private val channelManager: ChannelManager,
) {
    fun currentSlug(): String? = channelManager.getCurrentChannelFlow().value?.slug
}
