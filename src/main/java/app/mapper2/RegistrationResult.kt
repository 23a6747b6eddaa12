/*
 * Decodes a registration response with the same keys as a profile record plus an optional
 * device_id, and maps it to Profile.Legacy. Unlike ProfileResult, guid, email, phone and
 * allow_publication are non-null without defaults, so decoding fails if any is missing. device_id
 * becomes null when absent.
 */
package app.mapper2

import app.convert.BooleanToIntSerializer
import app.extensions.orFalse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.obleria.npo.domain.model.Profile

@Serializable
@SerialName("nl.obleria.npo.data.model.dto.RegistrationResultDTO")
data class RegistrationResult(
    val id: Int,
    @SerialName("id_environment") val environmentId: Int,
    val guid: String,
    val name: String,
    @SerialName("emailaddress") val emailAddress: String,
    @SerialName("phonenumber") val phoneNumber: String,
    @SerialName("allow_publication")
    @Serializable(with = BooleanToIntSerializer::class)
    val allowPublication: Boolean,
    @SerialName("device_id") val deviceId: String? = null,
) {
    /**
     * Arguments are passed by position, so their order must follow Profile.Legacy's constructor;
     * id and environmentId are dropped.
     */
    fun toLegacyProfile(): Profile.Legacy = Profile.Legacy(
        guid,
        name,
        emailAddress,
        phoneNumber,
        allowPublication.orFalse(),
        deviceId
    )

    override fun toString(): String =
        "RegistrationResultDTO(id=$id, id_environment=$environmentId, guid=$guid, name=$name, " +
            "emailaddress=$emailAddress, phonenumber=$phoneNumber, allow_publication=$allowPublication, " +
            "device_id=$deviceId)"
}
