/*
 * Models a user profile as a sealed pair of variants, so a when over Profile needs only two
 * branches; each variant overrides the base properties, which stay nullable when read through
 * Profile.
 */
package nl.obleria.npo.domain.model

sealed class Profile(
    open val guid: String?,
    open val name: String?,
    open val email: String?,
    open val phone: String?,
    open val allowPublication: Boolean,
    open val deviceId: String? = null) {

    /**
     * Narrows guid and name to non-null, so code reading them through Legacy needs no null checks.
     */
    data class Legacy(
        override val guid: String,
        override val name: String,
        override val email: String?,
        override val phone: String?,
        override val allowPublication: Boolean,
        override val deviceId: String? = null) : Profile(guid, name, email, phone, allowPublication, deviceId)

    /**
     * Takes no guid and passes null to the base, so guid on an NpoId is always null.
     */
    data class NpoId(
        override val name: String,
        override val email: String?,
        override val phone: String?,
        override val allowPublication: Boolean,
        override val deviceId: String? = null) : Profile(null, name, email, phone, allowPublication, deviceId)
}
