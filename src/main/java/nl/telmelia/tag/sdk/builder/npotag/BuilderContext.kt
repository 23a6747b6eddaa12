package nl.telmelia.tag.sdk.builder.npotag

import android.content.Context
import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.TagPluginsFactory
import nl.telmelia.tag.sdk.model.EnvironmentType

/**
 * What the integrator gives to build NpoTag. Brand, brandId, platform and platformVersion are
 * checked by the factory.
 */
data class BuilderContext(
    val applicationContext: Context,
    val brand: String?,
    val brandId: Int?,
    val platform: String?,
    val platformVersion: String?,
    val environment: EnvironmentType?,
    val isDebug: Boolean,
    val pluginsFactory: TagPluginsFactory?,
    val isNmoDamEnabled: Boolean = true,
    val customLogger: Logger? = null,
)
