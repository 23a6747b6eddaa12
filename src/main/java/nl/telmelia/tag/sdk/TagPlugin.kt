package nl.telmelia.tag.sdk

import nl.telmelia.tag.sdk.model.TagEvent

/**
 * Receives every complete [TagEvent] and sends it on, for example to a collector.
 */
interface TagPlugin {
    fun process(tagEvent: TagEvent)
}

/**
 * Creates the plugins once the SDK has built the [PluginContext].
 */
fun interface TagPluginsFactory {
    fun createWith(pluginContext: PluginContext): List<TagPlugin>
}
