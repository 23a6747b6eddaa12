package runtime

import nl.obleria.npo.domain.model.Feature

/**
 * Decides at run time whether a [Feature] is on; FeatureGate asks it.
 */
interface RuntimeBehaviorManager {
    fun isEnabled(feature: Feature): Boolean
}
