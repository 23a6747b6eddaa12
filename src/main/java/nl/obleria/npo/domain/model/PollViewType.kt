/*
 * Selects one of two layouts for a poll's answers, used by both question and result content.
 */
package nl.obleria.npo.domain.model

enum class PollViewType {
    LIST,
    CHIPS
}
