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
 * Takes the current (or next) value of [liveData] once and stops observing.
 */
fun <T> observeOnce(liveData: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) =
    app.extensions.observeEvent(liveData, owner, observer)

/**
 * Observes this for as long as [owner] is alive.
 */
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: (T) -> Unit) = observe(this, owner, observer)
