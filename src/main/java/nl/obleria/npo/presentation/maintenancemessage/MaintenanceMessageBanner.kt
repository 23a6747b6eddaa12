package nl.obleria.npo.presentation.maintenancemessage

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.extensions.openUrl
import nl.obleria.npo.domain.model.MaintenanceMessage
import nl.obleria.npo.presentation.maintenancemessage.ui.MaintenanceMessageCard

/**
 * Shows one maintenance message. Its link opens in the browser; onDismiss runs only for a
 * dismissable message.
 */
@Composable
fun MaintenanceMessageBanner(message: MaintenanceMessage, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // A null URL or description becomes an empty string, which the card leaves out.
    MaintenanceMessageCard(
        message.title,
        message.url ?: "",
        message.description ?: "",
        message.isDismissable,
        onLinkClick = { message.url?.let { context.openUrl(it) } },
        onDismiss = { if (message.isDismissable) onDismiss() }
    )
}
