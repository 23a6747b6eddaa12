package nl.obleria.npo.domain.model

/**
 * A notice about maintenance. id lets a dismissal be remembered; url is an optional link to more
 * information.
 */
data class MaintenanceMessage(
    val title: String,
    val description: String?,
    val id: String,
    val url: String? = null,
    val isDismissable: Boolean = true
)
