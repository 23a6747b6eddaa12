package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Observes [liveData] for as long as [owner] is alive.
 */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) {
    liveData.observe(owner) { observer(it) }
}

/**
 * Observes this for as long as [owner] is alive.
 */
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: (T) -> Unit) = observe(this, owner, observer)
