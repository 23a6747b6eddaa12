package nl.obleria.npo.domain.model

/**
 * The fields sent to update a legacy messenger profile. A null firebaseToken unsubscribes the
 * device from messaging pushes.
 */
data class UpdateProfileLegacyRequest(
    val guid: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    val allowPublication: Boolean,
    val firebaseToken: String? = null
)
