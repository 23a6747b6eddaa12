/*
 * Sets the primary button's icon and accessibility text to the active or inactive variant
 * according to the given flag.
 */
package nl.obleria.npo.presentation

import app.res.DrawableResources
import app.res.Strings
import app.ui.binding.CardItemBinding3

class PlayPauseIconUpdater(val binding: CardItemBinding3, val activity: MainActivity) : (Boolean) -> Unit {
    fun updatePlayPauseButton(enabled: Boolean): Unit {
        // True selects the active string and icon, false the inactive ones.
        fun updateIcon(play: Boolean) {
            with(binding.primaryButton) {
                if (play) {
                    contentDescription = activity.getString(Strings.primary_button_active)
                    setIconResource(DrawableResources.ic_primary_button_active)
                } else {
                    contentDescription = activity.getString(Strings.primary_button_inactive)
                    setIconResource(DrawableResources.ic_primary_button_inactive)
                }
                // Runs after either branch, so the visible label always equals the description
                // just set.
                text = contentDescription
            }
        }
        updateIcon(enabled)
    }

    override fun invoke(p1: Boolean) {
        updatePlayPauseButton(p1)
    }
}
