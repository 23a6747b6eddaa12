/*
 * Converts by constant name; valueOf throws IllegalArgumentException if Origin lacks that name.
 */
package app.mapper2

import nl.obleria.npo.data.model.dto.OriginDTO
import nl.obleria.npo.domain.model.Origin

fun OriginDTO.toOrigin() = Origin.valueOf(this.name)
