/*
 * Renders a maintenance message as a MaintenanceMessageCard inside a ComposeView, wiring its link
 * and dismiss actions to callbacks that share the same message, view and fragment. The body is
 * wrapped in composition trace markers only while tracing is active.
 */
package nl.obleria.npo.presentation.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.ComposeView
import nl.obleria.npo.domain.model.MaintenanceMessage
import nl.obleria.npo.presentation.maintenancemessage.ui.MaintenanceMessageCard

internal class MaintenanceMessageComposable(
    private val message: MaintenanceMessage,
    private val view: ComposeView,
    private val fragment: HomeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1550284610, changed, -1, "nl.obleria.npo.presentation.home.HomeFragment.setupMaintenanceMessage.<anonymous>.<anonymous>.<anonymous> (HomeFragment.kt:761)")
            }
            // A null url or description becomes an empty string for display, while the link
            // callback still checks the original nullable url. Both callbacks are created afresh
            // on each recomposition.
            MaintenanceMessageCard(
                message.title, message.url ?: "", message.description ?: "", message.isDismissable, MaintenanceMessageLinkCallback(message, view, fragment), MaintenanceMessageDismissCallback(message, view, fragment), composer, 0, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
