package nl.obleria.npo.data.model.dto

import app.convert.PollBodySerializerSelector
import app.mapper2.AnimationMapper
import app.mapper2.AudioMapper
import app.mapper2.LinkMapper
import app.mapper2.PhotoMapper
import app.mapper2.PollQuestionMapper
import app.mapper2.PollResultMapper
import kotlinx.serialization.Serializable
import nl.obleria.npo.domain.model.MessageBody

/**
 * Decoding goes through PollBodySerializerSelector instead of the default sealed-class serializer,
 * so a new subclass also needs handling there.
 */
@Serializable(with = PollBodySerializerSelector::class)
sealed class MessageBodyDTO {

    /**
     * Property names double as JSON keys, so renaming one changes the expected input.
     * suggested_by_message may be missing and then stays null.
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
        val poll_question: PollQuestionData
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.PollQuestion =
            MessageBody.PollQuestion(PollQuestionMapper.map(poll_question))
    }

    @Serializable
    data class Audio(
        val audio: AudioData
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Audio = MessageBody.Audio(AudioMapper.map(audio))
    }

    /**
     * text may be null but has no default, so its key must still be present when decoding.
     */
    @Serializable
    data class Gif(
        val animation: AnimationData,
        val text: String?
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Gif = MessageBody.Gif(AnimationMapper.map(animation), text)
    }

    @Serializable
    data class Link(
        val link: LinkData
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Link = MessageBody.Link(LinkMapper.map(link))
    }

    @Serializable
    data class Photo(
        val text: String,
        val photo: PhotoData
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.Photo = MessageBody.Photo(text, PhotoMapper.map(photo))
    }

    @Serializable
    data class PollResult(
        val poll_result: PollResultData
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.PollResult =
            MessageBody.PollResult(PollResultMapper.map(poll_result))
    }

    @Serializable
    data class PollVote(
        val poll: String,
        val answer: String
    ) : MessageBodyDTO() {
        override fun toMessageBody(): MessageBody.PollVote = MessageBody.PollVote(poll, answer)
    }

    /**
     * Each variant maps to the MessageBody subclass of the same name, passing nested data through
     * its mapper.
     */
    abstract fun toMessageBody(): MessageBody
}
