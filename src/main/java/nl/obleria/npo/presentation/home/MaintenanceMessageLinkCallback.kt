/*
 * Handles a tap on a maintenance message link: opens its url through the view's context and
 * reports the click with the current home page.
 */
package nl.obleria.npo.presentation.home

import androidx.compose.ui.platform.ComposeView
import app.extensions.openUrl
import nl.obleria.npo.domain.model.MaintenanceMessage

internal class MaintenanceMessageLinkCallback(
    private val message: MaintenanceMessage,
    private val view: ComposeView,
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        // Without a url nothing happens; a null context skips opening but still reports the click.
        message.url?.let { url ->
            view.context?.openUrl(url)
            HomeFragment.getMaintenanceMessageViewModel(fragment).onMessageLinkClicked(HomeFragment.getHomeViewModel(fragment).getCurrentPage())
        }
    }
}
