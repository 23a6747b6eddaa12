package nl.obleria.npo.presentation.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs block on the main thread after delayMillis, unless owner is destroyed first.
 */
fun delayOnMainThread(owner: LifecycleOwner, delayMillis: Long, block: () -> Unit) {
    owner.lifecycleScope.launch {
        delay(delayMillis)
        block()
    }
}
