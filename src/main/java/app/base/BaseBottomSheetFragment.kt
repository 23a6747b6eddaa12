package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet dialog whose content is inflated from [layoutId]. The sheet opens whole and can be
 * dragged down to close it while [isSheetDraggable] is true.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    /**
     * Read each time the sheet starts.
     */
    open val isSheetDraggable: Boolean = true

    /**
     * Tracks the page view of this sheet once per shown sheet.
     */
    protected val pageTracker = PageTracker()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = isSheetDraggable
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    /**
     * Runs the page-view block given to [track] the first time only.
     */
    class PageTracker {
        private var tracked = false

        fun track(onPageView: () -> Unit) {
            if (tracked) return
            tracked = true
            onPageView()
        }
    }
}
