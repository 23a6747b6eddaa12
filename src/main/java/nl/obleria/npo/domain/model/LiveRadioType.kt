/*
 * Enum that tells audio live radio apart from video live radio.
 */
package nl.obleria.npo.domain.model

enum class LiveRadioType {
    AUDIO,
    VIDEO
}
