package nl.obleria.npo.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val primary = Color(0xFF1565C0)
private val secondary = Color(0xFFE65C00)

/**
 * The app's theme for Compose content: the app's primary and secondary colors, dark when the
 * system (or the app's theme setting applied to it) is dark.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colorScheme = if (isSystemInDarkTheme()) {
        darkColorScheme(primary = primary, onPrimary = Color.White, secondary = secondary)
    } else {
        lightColorScheme(primary = primary, onPrimary = Color.White, secondary = secondary)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
