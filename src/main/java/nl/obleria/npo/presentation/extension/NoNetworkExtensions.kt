package nl.obleria.npo.presentation.extension

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import app.ui.binding.NoNetworkBinding

/**
 * Makes the retry button of the no-network view run [retry]. The change that follows in the
 * screen's [root] (the view hiding, the content coming back) is animated.
 */
fun NoNetworkBinding.bindRetry(root: View, retry: () -> Unit) {
    retryButton.setOnClickListener {
        (root as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        retry()
    }
}

/**
 * The no-network view of a screen: its retry button runs [retry]; see [bindRetry].
 */
fun bindNoNetworkView(noNetworkView: NoNetworkBinding, root: View, retry: () -> Unit) =
    noNetworkView.bindRetry(root, retry)

fun attachNoNetworkView(noNetworkView: NoNetworkBinding, root: View, retry: () -> Unit) =
    noNetworkView.bindRetry(root, retry)

fun NoNetworkBinding.setup(root: View, retry: () -> Unit) = bindRetry(root, retry)

fun NoNetworkBinding.bindNoNetworkRetry(root: View, retry: () -> Unit) = bindRetry(root, retry)
