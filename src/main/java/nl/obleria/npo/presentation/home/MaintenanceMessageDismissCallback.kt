/*
 * Handles dismissing a maintenance message: hides the ComposeView, records the dismissal by
 * message id, then reports it together with the current home page.
 */
package nl.obleria.npo.presentation.home

import android.view.View
import androidx.compose.ui.platform.ComposeView
import nl.obleria.npo.domain.model.MaintenanceMessage

internal class MaintenanceMessageDismissCallback(
    private val message: MaintenanceMessage,
    private val view: ComposeView,
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        // A non-dismissable message ignores the action, leaving the view visible and nothing
        // recorded.
        if (message.isDismissable) {
            view.visibility = View.GONE
            HomeFragment.getMaintenanceMessageViewModel(fragment).dismissMessage(message.id)
            HomeFragment.getMaintenanceMessageViewModel(fragment).onMessageDismissed(HomeFragment.getHomeViewModel(fragment).getCurrentPage())
        }
    }
}
