package nl.obleria.npo.presentation.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets go of the list's adapter when owner (a fragment's view) is destroyed, so the adapter does
 * not keep the old views.
 */
fun RecyclerView.bindToLifecycle(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            adapter = null
        }
    })
}
