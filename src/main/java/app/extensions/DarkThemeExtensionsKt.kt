package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.DarkThemeOption

/**
 * Get the string resource id of the options represented by this enum
 */
@StringRes
fun DarkThemeOption.getLabelResId(): Int {
    // The when is exhaustive, so a new DarkThemeOption will not compile until it is mapped to a
    // label.
    return when (this) {
        DarkThemeOption.AUTOMATIC -> Strings.darkThemeAutomatic
        DarkThemeOption.ON -> Strings.darkThemeOn
        DarkThemeOption.OFF -> Strings.darkThemeOff
    }
}
