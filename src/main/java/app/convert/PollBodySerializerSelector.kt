/*
 * Picks the concrete MessageBodyDTO deserializer for a JSON body by checking which marker key the
 * object contains.
 */
package app.convert

import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import nl.obleria.npo.data.model.dto.MessageBodyDTO

class PollBodySerializerSelector : JsonContentPolymorphicSerializer<MessageBodyDTO>(MessageBodyDTO::class) {
    /**
     * Keys are tested in this order and the first present one wins, so an object holding both
     * "photo" and "text" is read as Photo; "poll_vote" and "answer" both lead to PollVote, and an
     * object with none of these keys throws IllegalArgumentException.
     */
    override fun selectDeserializer(element: JsonElement) = when {
        "photo" in element.jsonObject -> MessageBodyDTO.Photo.serializer()
        "audio" in element.jsonObject -> MessageBodyDTO.Audio.serializer()
        "animation" in element.jsonObject -> MessageBodyDTO.Gif.serializer()
        "link" in element.jsonObject -> MessageBodyDTO.Link.serializer()
        "poll_question" in element.jsonObject -> MessageBodyDTO.PollQuestion.serializer()
        "poll_result" in element.jsonObject -> MessageBodyDTO.PollResult.serializer()
        "poll_vote" in element.jsonObject -> MessageBodyDTO.PollVote.serializer()
        "answer" in element.jsonObject -> MessageBodyDTO.PollVote.serializer()
        "text" in element.jsonObject -> MessageBodyDTO.Text.serializer()
        else -> throw IllegalArgumentException("Doesn't know how to match that type of Body. Element: $element")
    }
}
