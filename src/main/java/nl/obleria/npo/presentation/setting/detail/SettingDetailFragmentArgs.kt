package nl.obleria.npo.presentation.setting.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import nl.obleria.npo.domain.model.SettingsOption

/**
 * The option whose choices the detail screen lists, under the key SettingOverviewFragmentDirections
 * writes.
 */
data class SettingDetailFragmentArgs(val type: SettingsOption) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingDetailFragmentArgs {
            bundle.classLoader = SettingDetailFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return SettingDetailFragmentArgs(bundle.getSerializable("settingsOptionType") as SettingsOption)
        }
    }
}
