/*
 * Builds the notice from plain text in a column: a row with the title and an optional close label,
 * then the optional description and the more-info label. Clicks go straight to the two callbacks,
 * and the card keeps no state of its own.
 */
package nl.obleria.npo.presentation.maintenancemessage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.obleria.npo.R

/**
 * A maintenance notice across the top of the screen, below the status bar: title, description and
 * a link to more information; the last two are left out when empty. The close button shows only
 * when the message is dismissable.
 */
@Composable
fun MaintenanceMessageCard(
    title: String,
    url: String,
    description: String,
    isDismissable: Boolean = true,
    onLinkClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Dark text on amber, the usual warning colours.
    val textColor = Color(0xFF1A1A1A)
    // The background is applied before statusBarsPadding, so the amber also fills the area behind
    // the status bar while the text starts below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFC107))
            .statusBarsPadding()
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the close label leaves, so a long title
            // wraps instead of pushing the label off the row.
            BasicText(
                text = title,
                modifier = Modifier.weight(1f),
                style = TextStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
            if (isDismissable) {
                // clickable comes before padding, so the 16 dp gap to the title is part of the
                // touch area.
                BasicText(
                    text = stringResource(R.string.maintenance_message_close),
                    modifier = Modifier
                        .clickable(onClick = onDismiss)
                        .padding(start = 16.dp),
                    style = TextStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                )
            }
        }
        // With an empty description nothing is added, and the link then sits 8 dp below the title
        // row.
        if (description.isNotEmpty()) {
            BasicText(
                text = description,
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyle(color = textColor, fontSize = 14.sp)
            )
        }
        if (url.isNotEmpty()) {
            // The label is fixed text, not the url; the url only decides whether the label shows,
            // and onLinkClick gets no argument.
            BasicText(
                text = stringResource(R.string.maintenance_message_more_info),
                modifier = Modifier
                    .clickable(onClick = onLinkClick)
                    .padding(top = 8.dp),
                style = TextStyle(color = textColor, fontSize = 14.sp, textDecoration = TextDecoration.Underline)
            )
        }
    }
}
