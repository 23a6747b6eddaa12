package nl.obleria.npo.domain.model

/**
 * Passed to the settings detail screen as a Serializable navigation argument.
 */
enum class SettingsOption {
    AUDIO_QUALITY,
    THEME
}
