package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

/**
 * The page's custom labels, as given to its page tracker.
 */
data class CustomLabels(
    val label1: String? = null,
    val label2: String? = null,
    val label3: String? = null,
    val label4: String? = null,
    val label5: String? = null,
)
