/*
 * Enumerates message kinds; the three ACTION_NPO_ID entries have no matching MessageBody variant.
 */
package nl.obleria.npo.domain.model

enum class MessageType {
    TEXT,
    AUDIO,
    PHOTO,
    LINK,
    ANIMATION,
    POLL_QUESTION,
    POLL_RESULT,
    POLL_VOTE,
    ACTION_NPO_ID_NEW_USER,
    ACTION_NPO_ID_EXISTING_USER,
    ACTION_NPO_ID_ADD_PHONE_NUMBER,
}
