package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

/**
 * A part of [Parameters] whose fields this code does not show: the plugin that fills it is not
 * part of the SDK here.
 */
class ClickParameters
