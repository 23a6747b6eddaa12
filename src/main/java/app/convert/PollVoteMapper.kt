/*
 * Folds poll votes into the poll question messages they answer and returns only the non-vote
 * messages, in the map's iteration order.
 */
package app.convert

import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageType

object PollVoteMapper {

    /**
     * Applies all poll votes to their corresponding poll questions
     * and returns the messages that are not votes.
     */
    fun groupPollVotes(value: Map<Int, Message>) : List<Message> {
        val votes = arrayListOf<Message>()
        val others = arrayListOf<Message>()
        value.values.forEach {
            if (it.type == MessageType.POLL_VOTE) {
                votes.add(it)
            } else {
                others.add(it)
            }
        }
        // result copies others entry by entry, so an index found in others addresses the same
        // message in result; the question object is shared, so setting chosenAnswerId changes the
        // input message too.
        val result = others.toMutableList()
        votes.forEach { vote ->
            val poll = (vote.body as MessageBody.PollVote).poll
            val idx = others.indexOfFirst {
                (it.type == MessageType.POLL_QUESTION && (it.body as? MessageBody.PollQuestion)?.question?.identifier == poll)
            }
            if (idx > -1) {
                val question = (result[idx].body as? MessageBody.PollQuestion)?.question
                question?.chosenAnswerId = (vote.body as MessageBody.PollVote).answer
            }
        }

        return result
    }
}
