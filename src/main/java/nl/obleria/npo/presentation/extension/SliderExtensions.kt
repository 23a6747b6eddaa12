package nl.obleria.npo.presentation.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.slider.Slider

/**
 * Calls startTrackingTouch when the user starts dragging the slider and stopTrackingTouch when
 * they let go; the listener is removed when owner is destroyed.
 */
fun Slider.addTrackingTouchListener(
    owner: LifecycleOwner,
    startTrackingTouch: (Slider) -> Unit,
    stopTrackingTouch: (Slider) -> Unit
) {
    val listener = object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) = startTrackingTouch(slider)
        override fun onStopTrackingTouch(slider: Slider) = stopTrackingTouch(slider)
    }
    addOnSliderTouchListener(listener)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removeOnSliderTouchListener(listener)
        }
    })
}
