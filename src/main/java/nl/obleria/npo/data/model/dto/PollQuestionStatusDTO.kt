/*
 * Poll question status, written and read as lowercase "open" or "closed" through SerialName.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PollQuestionStatusDTO {
    @SerialName("open")
    OPEN,
    @SerialName("closed")
    CLOSED
}
