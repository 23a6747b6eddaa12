package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * An anonymous wrapper is registered rather than observer itself, so observer cannot be removed
 * from this LiveData by reference.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

/**
 * Takes the current (or next) value of [liveData] once, e.g. on a click, and stops observing.
 */
fun <T> observeEvent(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
    liveData.observeOnce(lifecycleOwner) { observer(it) }
