/*
 * Looks up one channel by slug through the channel manager and passes on its nullable result
 * unchanged.
 */
package channel

import javax.inject.Inject
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel

class GetChannelBySlugUseCase @Inject constructor(
    private val channelManager: ChannelManager,
) {
    fun execute(slug: String): Channel? = channelManager.getChannelBySlug(slug)
}
