/*
 * Converts CastPayload to and from kotlinx.serialization formats as a two-element structure: a
 * double "currentTime" and a nullable string "deviceName". Deserialize records each element it
 * reads as a bit in a mask, either all at once for sequential decoders or one at a time in a keyed
 * loop. It then rejects input that lacked either element before building the payload. Serialize
 * always writes both elements in descriptor order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CastPayloadSerializer : KSerializer<CastPayload> {
    /**
     * Index 0 maps to mask bit 0x01 and index 1 to bit 0x02, so the order of these addElement
     * calls is tied to the masks used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.data.CastPayload", null, 2).apply {
        addElement("currentTime", false)
        addElement("deviceName", false)
    }

    override fun deserialize(decoder: Decoder): CastPayload {
        // The value 0.0 only satisfies definite assignment. The mask check keeps it from being
        // returned when the element was never read.
        var currentTime: Double = 0.0
        var deviceName: String? = null
        // Bit mask of the elements read so far
        var readMask: Int = 0
        decoder.decodeStructure(descriptor) {
            // On the sequential path both elements are read in index order, and the mask is set to
            // 0x03 at once.
            if (decodeSequentially()) {
                currentTime = decodeDoubleElement(descriptor, 0)
                deviceName = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                readMask = 0x03
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            currentTime = decodeDoubleElement(descriptor, 0)
                            // OR-ing keeps the bits of elements already seen, because keys may
                            // arrive in any order.
                            readMask = readMask or 0x01
                        }
                        1 -> {
                            deviceName = decodeNullableSerializableElement(descriptor, 1, String.serializer(), deviceName)
                            readMask = readMask or 0x02
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: input holding only currentTime 12.5 leaves readMask at 0x01. Since 0x01 and
        // 0x03 gives 0x01, which is not 0x03, deviceName is reported missing. An explicit null
        // deviceName sets bit 0x02 and passes.
        if (0x03 != (readMask and 0x03)) {
            throwMissingFieldException(readMask, 0x03, descriptor)
        }
        return CastPayload(currentTime, deviceName)
    }

    override fun serialize(encoder: Encoder, value: CastPayload) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.currentTime)
            // A null deviceName is written as an encoded null rather than omitted, which keeps the
            // required key present for the deserializer.
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.deviceName)
        }
    }
}
