/*
 * Shows or hides the card root and toggles clickability of the card and the mini player divider to
 * match the enabled flag.
 */
package nl.obleria.npo.presentation

import android.view.View
import app.ui.binding.CardItemBinding3

class ControlsVisibilityHandler(val binding: CardItemBinding3, val activity: MainActivity) : (Boolean) -> Unit {
    fun applyControlsEnabled(enabled: Boolean): Unit {
        fun updateVisibility(enabled: Boolean, binding: CardItemBinding3) {
            binding.root.visibility = if (enabled) View.VISIBLE else View.GONE
            binding.root.isClickable = enabled
            // Skipped when miniPlayerBinding or its divider is null; the activity visibility
            // update still runs.
            activity.miniPlayerBinding?.divider?.isClickable = enabled
            activity.updateMiniPlayerVisibility(enabled)

        }
        updateVisibility(enabled, binding)
    }

    override fun invoke(p1: Boolean) {
        applyControlsEnabled(p1)
    }
}
