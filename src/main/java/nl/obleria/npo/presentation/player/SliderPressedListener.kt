/*
 * Handles a slider press by marking the volume slider pressed and installing a label formatter
 * that renders the value as a date or as a duration.
 */
package nl.obleria.npo.presentation.player

import app.player.DateFormatter
import app.player.formatDuration
import com.google.android.material.slider.Slider
import java.time.Instant
import app.time.DateFormats
import app.ui.binding.PlayerScreenBinding

internal fun sliderPressedListener(
    binding: PlayerScreenBinding,
    fragment: PlayerControlSheetFragment
) = object : (Slider) -> Unit {

    override fun invoke(slider: Slider) {
        binding.volumeSlider.isPressed = true
        binding.volumeSlider.setLabelFormatter {value ->
            if (fragment.playerViewModel.isDateMode()) {
                // In date mode the value is epoch seconds; toLong truncates any fraction, so 1.7
                // becomes 1, before converting in the app's zone.
                val startZonedDateTime =
                    Instant.ofEpochSecond(value.toLong())
                        .atZone(DateFormats.zoneId())
                DateFormatter.formatDate(startZonedDateTime)
            } else
                formatDuration(value.toLong()).toString()
        }
    }
}
