package managers

import kotlinx.coroutines.flow.MutableStateFlow
import nl.obleria.npo.domain.model.Channel

/**
 * The radio and theme channels, the current channel and this build's flavor channel.
 */
interface ChannelManager {
    fun getChannelBySlug(slug: String): Channel?

    fun findFlavorChannel(): Channel?

    fun getCurrentChannelFlow(): MutableStateFlow<Channel?>

    fun getThemeChannelsFlow(): MutableStateFlow<List<Channel>>

    fun getAllChannels(): List<Channel>

    fun updateCurrentChannel(current: Channel)

    fun getBrandSlug(): String

    fun isFlavorChannelSelected(): Boolean
}
