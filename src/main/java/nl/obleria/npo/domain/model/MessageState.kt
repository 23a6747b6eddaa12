/*
 * Enumerates message states, with DEFAULT first at ordinal 0.
 */
package nl.obleria.npo.domain.model

enum class MessageState {
    DEFAULT,
    SENDING,
    SENT,
    ERROR,
}
