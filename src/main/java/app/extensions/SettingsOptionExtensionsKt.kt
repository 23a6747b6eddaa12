package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.SettingsOption

/**
 * Get the string resource id of the options represented by this enum
 */
@StringRes
fun SettingsOption.getTitleResId(): Int {
    // There are only two options, and any new one must get a title here to compile.
    return when (this) {
        SettingsOption.AUDIO_QUALITY -> Strings.settingsAudioQuality
        SettingsOption.THEME -> Strings.settingsTheme
    }
}
