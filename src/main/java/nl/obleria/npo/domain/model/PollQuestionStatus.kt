/*
 * Marks whether a poll question still accepts votes; a when over it needs two branches.
 */
package nl.obleria.npo.domain.model

enum class PollQuestionStatus {
    OPEN,
    CLOSED
}
