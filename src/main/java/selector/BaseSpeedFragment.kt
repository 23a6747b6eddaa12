package selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The playback speed selector's sheet: a bottom sheet dialog whose content is inflated from
 * [getLayoutResId].
 */
abstract class BaseSpeedFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    /**
     * Closes the selector, back to the player.
     */
    fun closeSpeedSelector() = dismiss()
}
