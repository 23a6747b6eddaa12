/*
 * Holds the wire-format variants of a message body and turns each into the matching domain
 * MessageBody. Each subclass holds its own payload fields and, in toMessageBody, passes nested
 * content DTOs through the app.mapper2 extension functions while copying plain strings and ints
 * unchanged. Decoding into a subclass goes through the serializer named on the sealed class.
 */
package nl.obleria.npo.data.model.dto

import app.convert.PollBodySerializerSelector
import app.mapper2.toAnimationContent
import app.mapper2.toAudioContent
import app.mapper2.toLinkContent
import app.mapper2.toPhotoContent
import app.mapper2.toPollQuestionContent
import app.mapper2.toPollResultContent
import kotlinx.serialization.Serializable
import nl.obleria.npo.domain.model.MessageBody

/**
 * The whole hierarchy is serialized through PollBodySerializerSelector rather than the default
 * sealed-class serializer, so that class decides which subclass a given JSON object becomes.
 */
@Serializable(with = PollBodySerializerSelector::class)
sealed class MessageBodyDTO {

    /**
     * suggested_by_message defaults to null, so a text body decodes even when that key is absent.
     */
    @Serializable
    data class Text(
        val text: String,
        val suggested_by_message: Int? = null
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Text = MessageBody.Text(text, suggested_by_message)
    }

    @Serializable
    data class PollQuestion(
        val poll_question: PollQuestionContentDTO
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.PollQuestion =
            MessageBody.PollQuestion(poll_question.toPollQuestionContent())
    }

    @Serializable
    data class Audio(
        val audio: AudioContentDTO
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Audio = MessageBody.Audio(audio.toAudioContent())
    }

    @Serializable
    data class Gif(
        val animation: AnimationContentDTO,
        val text: String?
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Gif = MessageBody.Gif(animation.toAnimationContent(), text)
    }

    @Serializable
    data class Link(
        val link: LinkContentDTO
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Link = MessageBody.Link(link.toLinkContent())
    }

    @Serializable
    data class Photo(
        val text: String,
        val photo: PhotoContentDTO
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Photo = MessageBody.Photo(text, photo.toPhotoContent())
    }

    @Serializable
    data class PollResult(
        val poll_result: PollResultContentDTO
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.PollResult =
            MessageBody.PollResult(poll_result.toPollResultContent())
    }

    /**
     * Unlike the other poll variants, a vote keeps poll and answer as plain strings with no nested
     * DTO or mapper step.
     */
    @Serializable
    data class PollVote(
        val poll: String,
        val answer: String
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.PollVote = MessageBody.PollVote(poll, answer)
    }

    /**
     * Every variant overrides this with a narrowed return type, so callers holding a concrete
     * subclass get the matching MessageBody subtype without a cast.
     */
    abstract fun toMessageBody(): MessageBody
}
