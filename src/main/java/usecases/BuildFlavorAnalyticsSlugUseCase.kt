package usecases

import javax.inject.Inject
import managers.ChannelManager

/**
 * The brand slug a flavor build reports as its first chapter; empty in the main build.
 */
class BuildFlavorAnalyticsSlugUseCase @Inject constructor(
    private val channelManager: ChannelManager,
) {
    fun execute(): String = channelManager.getBrandSlug()
}
