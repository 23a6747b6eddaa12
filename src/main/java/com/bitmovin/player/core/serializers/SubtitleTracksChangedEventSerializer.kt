/*
 * Converts SourceEvent.SubtitleTracksChanged to and from kotlinx.serialization formats as a
 * structure with two required lists of SubtitleTrack, "oldSubtitleTracks" and "newSubtitleTracks".
 * Each list is handled by ListSerializer wrapping a ContextualSerializer, so the element
 * serializer for SubtitleTrack comes from the format's serializers module at runtime. Deserialize
 * fills two locals and a two-bit mask through either the sequential path or the keyed loop. It
 * then verifies that both lists were seen before building the event. Serialize writes both lists
 * in descriptor order.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SubtitleTracksChangedEventSerializer : KSerializer<SourceEvent.SubtitleTracksChanged> {
    /**
     * Index 0 ("oldSubtitleTracks") is mask bit 0x01 and index 1 ("newSubtitleTracks") is bit
     * 0x02. Reordering these calls shifts both indices and bits.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTracksChanged", null, 2).apply {
        addElement("oldSubtitleTracks", false)
        addElement("newSubtitleTracks", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTracksChanged {
        var oldSubtitleTracks: List<SubtitleTrack>? = null
        var newSubtitleTracks: List<SubtitleTrack>? = null
        // Bit mask of the elements read so far
        var readMask: Int = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // The list serializer decodes each entry with the contextually resolved
                // SubtitleTrack serializer. An empty list is valid and still counts as read.
                oldSubtitleTracks = decodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(SubtitleTrack::class, null, arrayOf())), null)
                newSubtitleTracks = decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(SubtitleTrack::class, null, arrayOf())), null)
                readMask = 0x03
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // The current list is passed as the previous value for this index, and
                            // the mask bit is OR-ed in so that an earlier bit for the other list
                            // survives.
                            oldSubtitleTracks = decodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(SubtitleTrack::class, null, arrayOf())), oldSubtitleTracks)
                            readMask = readMask or 0x01
                        }
                        1 -> {
                            newSubtitleTracks = decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(SubtitleTrack::class, null, arrayOf())), newSubtitleTracks)
                            readMask = readMask or 0x02
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: input containing only "newSubtitleTracks" sets readMask to 0x02. Since 0x02 and
        // 0x03 is 0x02, not 0x03, the exception names "oldSubtitleTracks" as missing.
        if (0x03 != (readMask and 0x03)) {
            throwMissingFieldException(readMask, 0x03, descriptor)
        }
        // The mask check guarantees both lists were decoded, so the non-null assertions hold here.
        return SourceEvent.SubtitleTracksChanged(oldSubtitleTracks!!, newSubtitleTracks!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTracksChanged) {
        encoder.encodeStructure(descriptor) {
            // Both lists are always encoded, including empty ones, which keeps the two required
            // keys present for the deserializer.
            encodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(SubtitleTrack::class, null, arrayOf())), value.oldSubtitleTracks)
            encodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(SubtitleTrack::class, null, arrayOf())), value.newSubtitleTracks)
        }
    }
}
