package nl.obleria.npo.domain.model

/**
 * The kind of a theme channel. Unknown channels, and city channels, are left out of the home
 * screen; no city type is known yet, so isCityChannel is false for every constant.
 */
enum class ThemeChannelType {
    Unknown;

    fun isCityChannel(): Boolean = false
}
