/*
 * Serializes Kotlin booleans as JSON integers for kotlinx.serialization, writing true as 1 and
 * false as 0.
 */
package app.convert

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Converts JSON integer values into Kotlin bools.
 */
class BooleanToIntSerializer : KSerializer<Boolean> {
    override val descriptor = PrimitiveSerialDescriptor("BooleanToInt", PrimitiveKind.BOOLEAN)

    /**
     * Only exactly 1 reads as true; 0, 2 or -1 all decode to false.
     */
    override fun deserialize(decoder: Decoder) = decoder.decodeInt() == 1

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeInt(if (value) 1 else 0)
    }
}
