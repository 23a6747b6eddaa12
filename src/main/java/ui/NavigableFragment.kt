package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A screen that is either shown as a bottom sheet (with show) or reached as a destination of the
 * nav graph; its content is inflated from [layoutResId].
 */
abstract class NavigableFragment : BottomSheetDialogFragment() {

    abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    /**
     * Closes the sheet when shown as one, else goes back one destination.
     */
    fun navigateBack() {
        if (showsDialog) {
            dismiss()
        } else {
            findNavController().navigateUp()
        }
    }
}
