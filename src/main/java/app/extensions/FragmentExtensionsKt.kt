/*
 * Fragment shortcuts that delegate the exact-alarm check to the host context and toggle the
 * window's keep-screen-on flag.
 */
package app.extensions

import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.canScheduleExactAlarms(): Boolean = requireContext().canScheduleExactAlarms()

fun Fragment.setKeepScreenOn(keepOn: Boolean) {
    // Does nothing while there is no activity or window.
    if (keepOn) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
