/*
 * Sealed hierarchy of message payloads: a `when` over MessageBody can cover every variant without
 * an else branch, because all subclasses are declared here.
 */
package nl.obleria.npo.domain.model

sealed class MessageBody {
    data class Photo(
        val text: String,
        val photo: PhotoContent
    ): MessageBody()

    data class Text(
        val text: String,
        val suggestedBy: Int? = null,
    ): MessageBody()

    data class Link(
        val link: LinkContent
    ): MessageBody()

    data class Audio(
        val audio: AudioContent
    ): MessageBody()

    /**
     * Unlike Photo and Text, the text here may be null.
     */
    data class Gif(
        val animation: AnimationContent,
        val text: String?
    ): MessageBody()

    data class PollQuestion(
        val question: PollQuestionContent
    ): MessageBody()

    data class PollResult(
        val result: PollResultContent
    ): MessageBody()

    /**
     * Holds plain strings rather than a content object.
     */
    data class PollVote(
        val poll: String,
        val answer: String
    ): MessageBody()
}
