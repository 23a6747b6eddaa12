/*
 * Base for bottom sheet dialogs whose subclasses only name a layout. onCreateView inflates it
 * without attaching it, and the dialog fragment then places the view in the sheet.
 */
package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that shows the layout layoutResId.
 */
abstract class BaseFragment : BottomSheetDialogFragment() {
    abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)
}
