/*
 * Maps each AudioQualityOption to its label string resource; the exhaustive when means a new
 * option will not compile until it is mapped here.
 */
package app.extensions

import app.res.Strings
import nl.obleria.npo.domain.model.AudioQualityOption

fun AudioQualityOption.getLabelResId(): Int {
    return when (this) {
        AudioQualityOption.LOW -> Strings.audioQualityLow
        AudioQualityOption.NORMAL -> Strings.audioQualityNormal
        AudioQualityOption.HIGH -> Strings.audioQualityHigh
    }
}
