/*
 * Enumerates the two onboarding options, PUSH and NONE, in that order.
 */
package nl.obleria.npo.domain.model

enum class OnboardingOption {
    PUSH,
    NONE,
}
