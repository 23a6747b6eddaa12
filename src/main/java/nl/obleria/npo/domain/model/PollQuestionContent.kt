/*
 * Holds a poll question and its answers; only the chosen answer and notification flag can change
 * after creation.
 */
package nl.obleria.npo.domain.model

data class PollQuestionContent(
    val identifier: String,
    val question: String?,
    val pollViewType: PollViewType,
    val status: PollQuestionStatus,
    val answers: List<AnswerContent> = emptyList(),
    var chosenAnswerId: String? = null,
    var isPollNotificationsOn : Boolean = true
)
