package app.mapper2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of creating a profile.
 *
 * @param missingFieldsForValidity Names of the profile fields that are still missing for the profile to be valid.
 */
@Serializable
@SerialName("nl.obleria.npo.data.model.dto.CreateResultDTO")
data class CreateResultDto(
    val profile: ProfileResult,
    @SerialName("is_valid") val isValid: Boolean,
    @SerialName("missing_fields_for_validity") val missingFieldsForValidity: List<String>,
)
