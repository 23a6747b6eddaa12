/*
 * Horizontal layout for the home headlines list. It resizes each item's layout params whenever
 * they are checked, based on how many headlines the adapter holds and whether the screen is large.
 */
package nl.obleria.npo.presentation.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.isLargeScreen
import app.res.DimenResourceIds

class HeadlinesLayoutManager(private val layoutContext: Context, private val fragment: HomeFragment) : LinearLayoutManager(layoutContext, LinearLayoutManager.HORIZONTAL, false) {

    // Sizes each headline as a fraction of the list width
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        with(fragment) {
            if (headlinesAdapter.itemCount > 1) {
                // With several items, a width of 1000 gives 400 on large screens and 800
                // otherwise, and each item also gets a bottom margin.
                lp.width = (width * if (layoutContext.isLargeScreen) 0.4 else 0.8).toInt()
                lp.bottomMargin = resources.getDimensionPixelSize(DimenResourceIds.headlineBottomMargin)
            } else {
                // A single item gets half the width on large screens and keeps its own width on
                // other screens.
                if (layoutContext.isLargeScreen) lp.width = (width * 0.5).toInt()
            }
            // Returning true makes the list keep these edited params rather than generating new
            // ones.
            return true
        }
    }
}
