/*
 * Maps three quality levels to bitrate numbers that rise from LOW to HIGH.
 */
package nl.obleria.npo.domain.model

enum class AudioQualityOption(val bitrate: Long) {
    LOW(64),
    NORMAL(92),
    HIGH(196),
}
