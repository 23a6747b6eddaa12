package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet of the player, shown over it as a bottom sheet dialog; its content is inflated from
 * [layoutId].
 */
abstract class BaseFragment : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    /**
     * Closes the sheet, back to the screen below it.
     */
    fun close() = dismiss()
}
