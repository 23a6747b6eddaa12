package nl.telmelia.tag.sdk.model

/**
 * Environment the events are tagged with.
 */
enum class EnvironmentType {
    TEST,
    ACCEPTANCE,
    PRODUCTION,
}
