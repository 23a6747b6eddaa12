/*
 * Client or server origin, encoded by OriginSerializer instead of default enum serialization.
 */
package nl.obleria.npo.data.model.dto

import app.convert.OriginSerializer
import kotlinx.serialization.Serializable

@Serializable(with = OriginSerializer::class)
enum class OriginDTO {
    CLIENT,
    SERVER,
}
