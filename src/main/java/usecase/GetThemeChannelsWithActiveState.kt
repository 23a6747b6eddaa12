package usecase

import javax.inject.Inject
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel

/**
 * The theme channels, the one now playing marked as selected.
 */
class GetThemeChannelsWithActiveState @Inject constructor(
    private val channelManager: ChannelManager,
) {
    operator fun invoke(): List<Channel> {
        val current = channelManager.getCurrentChannelFlow().value
        return channelManager.getThemeChannelsFlow().value.map { it.copy(isSelected = it.slug == current?.slug) }
    }
}
