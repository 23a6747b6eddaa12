package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

/**
 * The click of a click event: its name, its type and the click's own chapters.
 */
data class ClickParameters(
    val name: String,
    val type: String,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
)
