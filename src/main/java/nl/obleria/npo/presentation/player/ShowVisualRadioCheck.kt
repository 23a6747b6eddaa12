package nl.obleria.npo.presentation.player

import features.FeatureFlags

/**
 * Whether visual radio is shown: when any of the three flags is set.
 */
internal object ShowVisualRadioCheck : () -> Boolean {
    /**
     * Any one flag set to true makes this true. The flags are read on every call.
     */
    override fun invoke(): Boolean = listOf(
        FeatureFlags.visualRadioInGrid(),
        FeatureFlags.visualRadioInApp(),
        FeatureFlags.visualRadio()
    ).any { it }
}
