/*
 * Maps numeric epoch seconds in JSON to ZonedDateTime values placed in the zone given by
 * DateFormats.zone(), and writes them back as whole epoch seconds.
 */
package app.convert

import app.time.DateFormats
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Converts JSON epoch second values into Kotlin zoned date times.
 */
class EpochSecondsSerializer : KSerializer<ZonedDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("DateToSeconds", PrimitiveKind.DOUBLE)

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        // The fraction is cut off by toLong, so 1700000000.9 becomes second 1700000000.
        val epoch = decoder.decodeDouble().toLong()
        val instant = Instant.ofEpochSecond(epoch)
        return ZonedDateTime.ofInstant(instant, DateFormats.zone())
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeLong(value.toEpochSecond())
    }
}
