package spinner

/**
 * A selection listener of SortSpinner that only needs the position of the chosen item.
 */
interface OnItemSelectedListener {
    fun onItemSelected(position: Int)

    fun onNothingSelected()
}
