/*
 * Enumerates messenger user kinds, with UNKNOWN as the first entry.
 */
package nl.obleria.npo.domain.model

enum class MessengerUserType {
    UNKNOWN,
    NEW_USER,
    LEGACY_USER,
    NPO_ID,
    NPO_ID_WITH_PHONE_NUMBER
}
