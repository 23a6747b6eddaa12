package decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.R

/**
 * Puts half of each given spacing on that side of every item, so neighbouring items end up one
 * full spacing apart. The spacings are dimension resources; 0 leaves a side without space. With no
 * arguments every side gets item_spacing; end, top and bottom default to the side before them.
 *
 * Instances with the same spacings are equal, so a fresh instance removes an added one through
 * RecyclerView.removeItemDecoration.
 */
data class SpacingItemDecoration(
    @DimenRes private val start: Int = R.dimen.item_spacing,
    @DimenRes private val end: Int = start,
    @DimenRes private val top: Int = end,
    @DimenRes private val bottom: Int = top,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val resources = parent.resources
        // Half of a resource's pixel size, or 0 for no resource.
        fun half(@DimenRes id: Int) = if (id == 0) 0 else resources.getDimensionPixelSize(id) / 2
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = if (isRtl) half(end) else half(start)
        val right = if (isRtl) half(start) else half(end)
        outRect.set(left, half(top), right, half(bottom))
    }
}
