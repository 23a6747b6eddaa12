package nl.obleria.npo.domain.model

/**
 * The kind of a channel. Theme is a related channel of the app's channel (from its
 * related_channels); Unknown channels, the app's channel itself among them, and city channels are
 * left out of the home screen. No city type is known yet, so isCityChannel is false for every constant.
 */
enum class ThemeChannelType {
    Unknown,
    Theme;

    fun isCityChannel(): Boolean = false
}
