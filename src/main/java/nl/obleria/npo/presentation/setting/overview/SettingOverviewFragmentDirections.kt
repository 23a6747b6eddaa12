/*
 * Builds the navigation action from the settings overview to the setting detail screen, carrying
 * one SettingsOption. The companion factories wrap the option in a private NavDirections whose
 * action id comes from ResourceIds. Its argument bundle is built fresh on each read and stores the
 * option under the "settingsOptionType" key.
 */
package nl.obleria.npo.presentation.setting.overview

import android.os.Bundle
import android.os.Parcelable
import app.res.ResourceIds
import java.io.Serializable
import nl.obleria.npo.domain.model.SettingsOption
import androidx.navigation.NavDirections

abstract class SettingOverviewFragmentDirections {
    private data class ActionToSettingDetailFragment(val settingsOptionType: SettingsOption) :
        NavDirections {
        override val actionId: Int = ResourceIds.actionSettingOverviewFragmentToSettingDetailFragment

        /**
         * A new Bundle is made on every access, so callers never share or mutate a cached one.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check runs on the class at runtime, and Parcelable wins when SettingsOption
            // implements both interfaces.
            if (Parcelable::class.java.isAssignableFrom(SettingsOption::class.java)) {
                result.putParcelable("settingsOptionType", this.settingsOptionType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SettingsOption::class.java)) {
                result.putSerializable(
                    "settingsOptionType",
                    this.settingsOptionType as Serializable
                )
            } else {
                // This fails on each read of arguments, not when the action is created.
                throw UnsupportedOperationException(
                    SettingsOption::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun toString(): String =
            "ActionSettingOverviewFragmentToSettingDetailFragment(settingsOptionType=$settingsOptionType)"
    }

    companion object {
        fun actionToSettingDetail(settingsOptionType: SettingsOption): NavDirections =
            ActionToSettingDetailFragment(settingsOptionType)

        /**
         * This only delegates, and the data class equality means both factories give equal
         * directions for the same option.
         */
        fun actionToSettingsOption(settingsOptionType: SettingsOption) = actionToSettingDetail(settingsOptionType)
    }
}
