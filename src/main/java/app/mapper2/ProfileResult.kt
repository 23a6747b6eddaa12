/*
 * Decodes a profile record with snake_case JSON keys, reading allow_publication through
 * BooleanToIntSerializer, and turns it into a domain Profile. toProfile picks the variant from
 * guid: a non-null guid gives Profile.Legacy, and null gives Profile.NpoId, which takes no guid.
 * Neither variant receives id or environmentId.
 */
package app.mapper2

import app.convert.BooleanToIntSerializer
import app.extensions.orFalse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.obleria.npo.domain.model.Profile

@Serializable
@SerialName("nl.obleria.npo.data.model.dto.ProfileResultDTO")
data class ProfileResult(
    val id: Int,
    @SerialName("id_environment") val environmentId: Int,
    val guid: String?,
    val name: String,
    @SerialName("emailaddress") val emailAddress: String?,
    @SerialName("phonenumber") val phoneNumber: String?,
    @SerialName("allow_publication")
    @Serializable(with = BooleanToIntSerializer::class)
    val allowPublication: Boolean?,
) {
    // Only legacy profiles carry a guid.
    fun toProfile(): Profile = if (guid != null) {
        Profile.Legacy(
            guid = guid,
            name = name,
            email = emailAddress,
            phone = phoneNumber,
            allowPublication = allowPublication.orFalse()
        )
    } else {
        Profile.NpoId(
            name = name,
            email = emailAddress,
            phone = phoneNumber,
            allowPublication = allowPublication.orFalse()
        )
    }

    /**
     * Prints each field under its serialized key and uses the DTO's serial name, so log output
     * matches the wire format rather than the Kotlin property names.
     */
    override fun toString(): String =
        "ProfileResultDTO(id=$id, id_environment=$environmentId, guid=$guid, name=$name, emailaddress=$emailAddress, " +
            "phonenumber=$phoneNumber, allow_publication=$allowPublication)"
}
