/*
 * Serializable pair of strings, a thumbnail and an original, describing animation content.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nl.obleria.npo.data.model.dto.AnimationContentDTO")
data class AnimationContentDTO(
    val thumbnail: String,
    val original: String,
)
