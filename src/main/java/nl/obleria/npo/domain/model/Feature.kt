package nl.obleria.npo.domain.model

/**
 * A behaviour that can be switched on or off at run time. No feature has been defined yet.
 */
enum class Feature
