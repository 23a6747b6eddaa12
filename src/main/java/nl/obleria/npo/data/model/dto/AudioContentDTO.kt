/*
 * Serializable pair of strings holding transcoded and original forms of audio content.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nl.obleria.npo.data.model.dto.AudioContentDTO")
data class AudioContentDTO(
    val transcoded: String,
    val original: String
)
