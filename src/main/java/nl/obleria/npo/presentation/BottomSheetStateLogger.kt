/*
 * Logs bottom sheet state codes by name: 1 to 4 map to named states, and any other value,
 * including null, is logged as HIDDEN.
 */
package nl.obleria.npo.presentation

import logging.Logger2

object BottomSheetStateLogger : (Int?) -> Unit {
    fun logBottomSheetState(it: Int?): Unit {
        val state = when (it) {
            1 -> "DRAGGING"
            2 -> "SETTLING"
            3 -> "EXPANDED"
            4 -> "COLLAPSED"
            else -> "HIDDEN"
        }
        Logger2.instance.tag("~!").log("BottomSheetBehavior: " + state)
    }

    override fun invoke(p1: Int?) {
        logBottomSheetState(p1)
    }
}
