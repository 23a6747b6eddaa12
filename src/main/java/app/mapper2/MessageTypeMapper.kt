/*
 * Converts by constant name; valueOf throws IllegalArgumentException if MessageType lacks that
 * name.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.MessageTypeDTO
import nl.obleria.npo.domain.model.MessageType

fun MessageTypeDTO.toMessageType() = MessageType.valueOf(this.name)
