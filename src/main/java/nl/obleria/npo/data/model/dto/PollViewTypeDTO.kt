/*
 * Poll display style, written and read as lowercase "list" or "chips" through SerialName.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PollViewTypeDTO {
    @SerialName("list")
    LIST,
    @SerialName("chips")
    CHIPS
}
