package nl.obleria.npo.presentation.player

import features.FeatureFlags

/**
 * Whether visual radio is shown: only when none of the three flags is set.
 */
internal object ShowVisualRadioCheck : () -> Boolean {
    /**
     * Any one flag set to true makes this false. The flags are read on every call.
     */
    override fun invoke(): Boolean = listOf(
        FeatureFlags.visualRadioInGrid(),
        FeatureFlags.visualRadioInApp(),
        FeatureFlags.visualRadio()
    ).none { it }
}
