package selector

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps a horizontal wheel so that one item rests at the center.
 */
class WheelSnapHelper : LinearSnapHelper()
