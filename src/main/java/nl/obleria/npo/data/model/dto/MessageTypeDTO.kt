/*
 * Message kinds: plain content, media, poll question, result and vote, and three NPO ID actions.
 */
package nl.obleria.npo.data.model.dto

enum class MessageTypeDTO {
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
