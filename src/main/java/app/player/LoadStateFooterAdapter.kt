/*
 * Paging footer adapter that shows a looping loading animation at the end of a list. The Paging
 * load-state adapter decides when the footer item exists. Each bind moves the item's MotionLayout
 * to its end state while loading and back to its start state otherwise.
 */
package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds

class LoadStateFooterAdapter : LoadStateAdapter<LoadStateFooterAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        bindLoadState(holder, loadState)
    }

    /**
     * Public entry point that does the same as onBindViewHolder and simply forwards to the holder.
     */
    fun bindLoadState(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        return LoadStateViewHolder.create(parent)
    }

    class LoadStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            fun create(parent: ViewGroup): LoadStateViewHolder {
                // Inflated without attaching to the parent, because RecyclerView attaches the view
                // itself.
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemLoadStateFooter, parent, false)
                return LoadStateViewHolder(view)
            }
        }

        /**
         * Throws if the inflated layout lacks the MotionLayout id.
         */
        private val motionLayout: MotionLayout = ViewCompat.requireViewById(view, ResourceIds.loadingMotionLayout)

        fun bind(loadState: LoadState) {
            // Runs the loading animation only while the page is loading
            if (loadState is LoadState.Loading) {
                motionLayout.transitionToEnd()
            } else {
                // Error and NotLoading both return to the start state.
                motionLayout.transitionToStart()
            }
        }
    }
}
