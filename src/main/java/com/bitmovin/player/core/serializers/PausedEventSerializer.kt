/*
 * Converts PlayerEvent.Paused to and from kotlinx.serialization formats as a structure with one
 * required double, "time". Deserialize reads it either directly, for sequential decoders, or
 * through the keyed index loop. It marks the element in a bit mask and refuses to build the event
 * unless the mask shows it was seen. Serialize writes the same single element.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PausedEventSerializer : KSerializer<PlayerEvent.Paused> {
    /**
     * There is only one element, so index 0 and mask bit 0x01 are the whole layout, and the
     * element name "time" is the key keyed formats expect.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Paused", null, 1).apply {
        addElement("time", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Paused {
        // The starting 0.0 is never returned on its own, because the mask check below throws
        // first.
        var time: Double = 0.0
        // Bit mask of the elements read so far
        var readMask: Int = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                readMask = 0x01
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Plain assignment of the mask is enough here because there is only
                            // one bit to record.
                            time = decodeDoubleElement(descriptor, 0)
                            readMask = 0x01
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: an empty structure leaves readMask at 0, so 0x01 and 0 is 0, and
        // throwMissingFieldException reports "time" as absent.
        if (0x01 != (readMask and 0x01)) {
            throwMissingFieldException(readMask, 0x01, descriptor)
        }
        return PlayerEvent.Paused(time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Paused) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }
}
