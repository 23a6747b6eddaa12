package channel

import javax.inject.Inject

/**
 * The slug of the channel now selected; null before any channel is set.
 */
class GetCurrentChannelSlug @Inject constructor(
    private val currentChannelSlugProvider: CurrentChannelSlugProvider,
) {
    fun execute(): String? = currentChannelSlugProvider.currentSlug()
}
