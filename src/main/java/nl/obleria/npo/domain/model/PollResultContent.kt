/*
 * Holds a poll's outcome; the vote count and view type may be null, and only the notification flag
 * is mutable.
 */
package nl.obleria.npo.domain.model

data class PollResultContent(
    val identifier: String,
    val question: String?,
    val votes: Long?,
    val answers: List<AnswerContent> = emptyList(),
    val pollViewType : PollViewType? = null,
    var isPollNotificationsOn : Boolean = true
)
