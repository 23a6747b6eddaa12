/*
 * Carries a photo's thumbnail and original strings for kotlinx serialization.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class PhotoContentDTO(
    val thumbnail: String,
    val original: String
)
