package nl.obleria.npo.presentation.maintenancemessage

import androidx.compose.runtime.Composable
import nl.obleria.npo.domain.model.MaintenanceMessage
import nl.obleria.npo.presentation.maintenancemessage.ui.MaintenanceMessageCard

/**
 * Shows one maintenance message; onLinkClick and onDismiss handle its link and its close button.
 */
@Composable
fun MaintenanceMessageBanner(message: MaintenanceMessage, onLinkClick: () -> Unit, onDismiss: () -> Unit) {
    // A null URL or description becomes an empty string, which the card leaves out.
    MaintenanceMessageCard(
        message.title,
        message.url ?: "",
        message.description ?: "",
        message.isDismissable,
        onLinkClick = onLinkClick,
        onDismiss = onDismiss
    )
}
