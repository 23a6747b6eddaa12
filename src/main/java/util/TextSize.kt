package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A text size of size sp that keeps its size whatever the user's font scale, for text that fills
 * a fixed space such as a number picker.
 */
@Composable
fun textSizeSp(size: Int): TextUnit = (size / LocalDensity.current.fontScale).sp
