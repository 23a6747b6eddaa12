/*
 * Bottom sheet callback that, on every state change, passes the sheet view and the SheetAppearance
 * listener to ViewCompat.v0; slide progress is ignored.
 */
package nl.obleria.npo.presentation.player

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import sheet.SheetAppearance

class SheetCallback(
    private val listener: SheetAppearance
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        ViewCompat.v0(bottomSheet, listener)
    }

    /**
     * Left empty so slide offsets trigger nothing; only state changes reach the listener.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) { }
}
