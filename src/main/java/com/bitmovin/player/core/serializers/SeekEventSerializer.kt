/*
 * Converts PlayerEvent.Seek to and from kotlinx.serialization formats as a structure with two
 * required SeekPosition elements, "from" and "to". Neither position has a fixed serializer here.
 * Each one is resolved through ContextualSerializer from the serializers module of the format in
 * use, so that module must register SeekPosition. Deserialize tracks the elements it has read in a
 * two-bit mask and constructs the event only when both bits are set. Serialize writes both
 * positions in descriptor order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SeekEventSerializer : KSerializer<PlayerEvent.Seek> {
    /**
     * Index 0 ("from") corresponds to mask bit 0x01 and index 1 ("to") to bit 0x02.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Seek", null, 2).apply {
        addElement("from", false)
        addElement("to", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Seek {
        // Both start as null only so they can be declared before decoding, and the mask check
        // ensures each has been assigned before use.
        var from: SeekPosition? = null
        var to: SeekPosition? = null
        // Bit mask of the elements read so far
        var readMask: Int = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // ContextualSerializer with a null fallback and no type arguments looks up
                // SeekPosition's serializer at runtime in the format's module, and fails if none
                // is registered.
                from = decodeSerializableElement(descriptor, 0, ContextualSerializer(SeekPosition::class, null, arrayOf()), null)
                to = decodeSerializableElement(descriptor, 1, ContextualSerializer(SeekPosition::class, null, arrayOf()), null)
                readMask = 0x03
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            from = decodeSerializableElement(descriptor, 0, ContextualSerializer(SeekPosition::class, null, arrayOf()), from)
                            // OR-ing preserves the bit for "to" if it arrived first, because keyed
                            // input may list the elements in either order.
                            readMask = readMask or 0x01
                        }
                        1 -> {
                            to = decodeSerializableElement(descriptor, 1, ContextualSerializer(SeekPosition::class, null, arrayOf()), to)
                            readMask = readMask or 0x02
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: input carrying only "to" leaves readMask at 0x02. Since 0x02 and 0x03 is 0x02,
        // which is not 0x03, "from" is reported missing before the non-null assertions run.
        if (0x03 != (readMask and 0x03)) {
            throwMissingFieldException(readMask, 0x03, descriptor)
        }
        // After the mask check passes, both variables hold decoded values, so these assertions
        // hold.
        return PlayerEvent.Seek(from!!, to!!)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seek) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ContextualSerializer(SeekPosition::class, null, arrayOf()), value.from)
            encodeSerializableElement(descriptor, 1, ContextualSerializer(SeekPosition::class, null, arrayOf()), value.to)
        }
    }
}
