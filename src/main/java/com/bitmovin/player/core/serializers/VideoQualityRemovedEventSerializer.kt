/*
 * Converts SourceEvent.VideoQualityRemoved to and from kotlinx.serialization formats as a
 * structure with one required element, "videoQuality". VideoQuality has no serializer named here.
 * It is resolved through ContextualSerializer from the serializers module of the format in use, so
 * that module must provide one. Deserialize reads the element on the sequential path or in the
 * keyed loop, records it in a one-bit mask, and refuses to construct the event without it.
 * Serialize writes the single element back.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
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
object VideoQualityRemovedEventSerializer : KSerializer<SourceEvent.VideoQualityRemoved> {
    /**
     * The single element sits at index 0, which is mask bit 0x01, and "videoQuality" is its key in
     * keyed formats.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved", null, 1).apply {
        addElement("videoQuality", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityRemoved {
        // The variable stays null until decoded, and the mask check below keeps a null from
        // reaching the constructor.
        var videoQuality: VideoQuality? = null
        // Bit mask of the elements read so far
        var readMask: Int = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // The contextual lookup has no fallback serializer, so decoding fails if the
                // module does not register VideoQuality.
                videoQuality = decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, arrayOf()), null)
                readMask = 0x01
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            videoQuality = decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, arrayOf()), videoQuality)
                            // The earlier value is passed along as the previous value. Plain
                            // assignment of the mask suffices because there is only one bit.
                            readMask = 0x01
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }
        }
        // Example: an empty structure leaves readMask at 0, and 0 and 0x01 is 0, so the
        // missing-field exception names "videoQuality".
        if (0x01 != (readMask and 0x01)) {
            throwMissingFieldException(readMask, 0x01, descriptor)
        }
        return SourceEvent.VideoQualityRemoved(videoQuality!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityRemoved) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, arrayOf()), value.videoQuality)
        }
    }
}
