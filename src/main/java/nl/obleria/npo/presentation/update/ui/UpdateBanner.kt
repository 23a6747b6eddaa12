/*
 * Renders a tappable update prompt as two lines of white text on a blue block, and passes each tap
 * to the caller.
 */
package nl.obleria.npo.presentation.update.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.obleria.npo.R

/**
 * The More menu's last row when a new version is available: a tap starts the update.
 */
@Composable
fun UpdateBanner(onClick: () -> Unit) {
    // Modifier order matters here. The first 16dp padding is a margin outside the blue and the
    // click area, and the last sits inside them around the text. So the whole blue block takes the
    // tap, not just the text.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .background(Color(0xFF1565C0))
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        BasicText(
            text = stringResource(R.string.update_banner_title),
            style = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
        BasicText(
            text = stringResource(R.string.update_banner_action),
            modifier = Modifier.padding(top = 4.dp),
            style = TextStyle(color = Color.White, fontSize = 14.sp)
        )
    }
}
