package selector

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps spacing pixels between the items of a horizontal list, and pads the first and last item
 * so that each of them can be scrolled to the center.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Half the free width on either side of an end item lets it reach the center.
        val itemWidth = view.layoutParams.width.takeIf { it > 0 } ?: view.measuredWidth
        val edge = ((parent.width - itemWidth) / 2).coerceAtLeast(0)
        outRect.left = if (position == 0) edge else spacing / 2
        outRect.right = if (position == itemCount - 1) edge else spacing / 2
    }
}
