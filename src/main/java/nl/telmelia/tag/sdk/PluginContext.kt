package nl.telmelia.tag.sdk

import android.content.Context
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

/**
 * What a [TagPluginsFactory] gets to build its plugins with.
 */
data class PluginContext(
    val applicationContext: Context,
    val brandId: Int,
    val logger: Logger,
    val timeProvider: TimeProvider,
)
