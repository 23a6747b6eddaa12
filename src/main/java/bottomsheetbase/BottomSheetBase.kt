package bottomsheetbase

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that shows the layout [layoutResId]; while [isDismissOnBack] is false the back
 * key leaves it open.
 */
abstract class BottomSheetBase : BottomSheetDialogFragment() {
    abstract val layoutResId: Int

    open val isDismissOnBack: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isDismissOnBack }
    }

    /** Closes the sheet. */
    fun T1() = dismiss()
}
