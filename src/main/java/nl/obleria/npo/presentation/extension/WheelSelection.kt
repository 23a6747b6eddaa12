package nl.obleria.npo.presentation.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import selector.OnWheelItemSelectedListener

/**
 * Scrolls smoothly until the item at position rests where snapHelper snaps it, the wheel's
 * center. An item not laid out yet is first brought on screen.
 */
fun RecyclerView.scrollToCenter(position: Int, snapHelper: SnapHelper) {
    val layoutManager = layoutManager ?: return
    val view = layoutManager.findViewByPosition(position)
    if (view != null) {
        snapTo(view, snapHelper)
        return
    }
    scrollToPosition(position)
    post { layoutManager.findViewByPosition(position)?.let { snapTo(it, snapHelper) } }
}

private fun RecyclerView.snapTo(view: View, snapHelper: SnapHelper) {
    val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager ?: return, view) ?: return
    if (distance[0] != 0 || distance[1] != 0) smoothScrollBy(distance[0], distance[1])
}

/**
 * Reports the position snapped to the center each time the wheel comes to rest; fromUser is true
 * when the user's drag started the scroll.
 */
fun RecyclerView.attachWheelSelection(snapHelper: SnapHelper, listener: OnWheelItemSelectedListener) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var fromUser = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> fromUser = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = recyclerView.layoutManager ?: return
                    val snapView = snapHelper.findSnapView(layoutManager) ?: return
                    val position = layoutManager.getPosition(snapView)
                    val byUser = fromUser
                    fromUser = false
                    if (position != RecyclerView.NO_POSITION) listener.onItemSelected(position, byUser)
                }
            }
        }
    })
}
