package channel

import config.BuildConfigProvider
import javax.inject.Inject

/**
 * The slug of the channel this build is made for.
 */
class GetBuildFlavorChannelSlug @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
) {
    operator fun invoke(): String = buildConfigProvider.defaultRadioSlug()

    fun execute(): String = invoke()
}
