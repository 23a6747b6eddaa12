/*
 * Converts AnalyticsLicenseData to and from any kotlinx.serialization format as a structure with
 * one required element, "key", whose value is a nullable string. The descriptor fixes the
 * element's name and index. Deserialize fills a local variable and a bit mask as the decoder hands
 * out elements, then builds the object only if the mask shows the element was seen. Serialize
 * writes the same index back, so both directions depend on the descriptor's element order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
object AnalyticsLicenseDataSerializer : KSerializer<AnalyticsLicenseData> {
    /**
     * The serial name is the data class's fully qualified name, and the element is declared
     * non-optional, so "key" must be present even though its value may be null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.data.AnalyticsLicenseData", null, 1).apply {
        addElement("key", false)
    }

    override fun deserialize(decoder: Decoder): AnalyticsLicenseData {
        var key: String? = null
        // Bit mask of the elements read so far
        var readMask: Int = 0
        decoder.decodeStructure(descriptor) {
            // Formats that promise elements in descriptor order skip the index loop, read index 0
            // directly and mark it as seen.
            if (decodeSequentially()) {
                key = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                readMask = 0x01
            } else {
                while (true) {
                    // decodeElementIndex yields the next element index or DECODE_DONE, and any
                    // index other than 0 raises UnknownFieldException.
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            key = decodeNullableSerializableElement(descriptor, 0, String.serializer(), key)
                            readMask = 0x01
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Bit 0x01 stands for "key". For example, an empty object leaves readMask at 0, and 0 and
        // 0x01 is 0, so a missing-field exception naming "key" is thrown. An explicit null passes
        // and yields AnalyticsLicenseData(null).
        if (0x01 != (readMask and 0x01)) {
            throwMissingFieldException(readMask, 0x01, descriptor)
        }
        return AnalyticsLicenseData(key)
    }

    override fun serialize(encoder: Encoder, value: AnalyticsLicenseData) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
        }
    }
}
