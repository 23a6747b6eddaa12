/*
 * Answers whether a feature is enabled by passing it straight to the runtime behavior manager.
 */
package feature.toggle

import nl.obleria.npo.domain.model.Feature
import runtime.RuntimeBehaviorManager

internal class FeatureGate(
    private val runtimeBehaviorManager: RuntimeBehaviorManager
) {
    fun isEnabled(feature: Feature): Boolean {
        val enabled = runtimeBehaviorManager.isEnabled(feature)
        return enabled
    }
}
