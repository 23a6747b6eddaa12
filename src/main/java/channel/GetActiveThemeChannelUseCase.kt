package channel

import javax.inject.Inject
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel

/**
 * The theme channel now playing: the current channel when it is one of the theme channels, else
 * the first theme channel.
 */
class GetActiveThemeChannelUseCase @Inject constructor(
    private val channelManager: ChannelManager,
) {
    fun execute(): Channel {
        val themeChannels = channelManager.getThemeChannelsFlow().value
        val current = channelManager.getCurrentChannelFlow().value
        return themeChannels.firstOrNull { it.slug == current?.slug } ?: themeChannels.first()
    }
}
