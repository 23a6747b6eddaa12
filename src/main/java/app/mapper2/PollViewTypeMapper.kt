/*
 * Converts by constant name; valueOf throws IllegalArgumentException if PollViewType lacks that
 * name.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.PollViewTypeDTO
import nl.obleria.npo.domain.model.PollViewType

fun PollViewTypeDTO.toPollViewType() = PollViewType.valueOf(this.name)
