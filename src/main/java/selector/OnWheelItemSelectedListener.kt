package selector

/**
 * Told which position of a wheel snapped to its center, and whether the user's own scroll put it
 * there.
 */
interface OnWheelItemSelectedListener {
    fun onItemSelected(position: Int, fromUser: Boolean)
}
