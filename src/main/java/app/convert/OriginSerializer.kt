/*
 * Reads message origins from JSON strings into OriginDTO constants and writes them back as
 * lowercase names.
 */
package app.convert

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import nl.obleria.npo.data.model.dto.OriginDTO

/**
 * Converts JSON message origin values into Kotlin enum values.
 */
class OriginSerializer : KSerializer<OriginDTO> {
    override val descriptor = PrimitiveSerialDescriptor("MessageTypeToString", PrimitiveKind.STRING)

    /**
     * Input is uppercased before lookup, so any casing of a constant's name matches; an unknown
     * name makes valueOf throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder) = OriginDTO.valueOf(decoder.decodeString().uppercase())

    override fun serialize(encoder: Encoder, value: OriginDTO) {
        encoder.encodeString(value.name.lowercase())
    }
}
