package app.mapper2

import app.convert.BooleanToIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional fields decode as null and allowPublication as false; allowPublication is always
 * read through BooleanToIntSerializer.
 */
@Serializable
@SerialName("nl.obleria.npo.data.model.dto.ProfileDTO")
data class ProfileDto(
    val guid: String? = null,
    val name: String,
    @SerialName("emailaddress") val emailAddress: String? = null,
    @SerialName("phonenumber") val phoneNumber: String? = null,
    @SerialName("device_id") val deviceId: String? = null,
    @Serializable(with = BooleanToIntSerializer::class)
    @SerialName("allow_publication") val allowPublication: Boolean = false,
)
