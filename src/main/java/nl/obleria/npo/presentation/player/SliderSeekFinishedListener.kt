/*
 * Ends a slider drag by clearing the pressed state and seeking the player to the slider's final
 * value.
 */
package nl.obleria.npo.presentation.player

import com.google.android.material.slider.Slider
import app.ui.binding.PlayerScreenBinding

internal fun sliderSeekFinishedListener(
    binding: PlayerScreenBinding,
    fragment: PlayerControlSheetFragment
) = object : (Slider) -> Unit {

    override fun invoke(slider: Slider) {
        binding.volumeSlider.isPressed = false
        slider.value.let { value ->
            if (value in binding.volumeSlider.valueFrom..binding.volumeSlider.valueTo)
                fragment.playerViewModel.seekTo(value)
        }
    }
}
