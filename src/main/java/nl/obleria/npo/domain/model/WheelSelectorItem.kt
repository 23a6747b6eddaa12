package nl.obleria.npo.domain.model

/**
 * One playback speed on the speed wheel.
 */
data class WheelSelectorItem(
    val value: Float
)
