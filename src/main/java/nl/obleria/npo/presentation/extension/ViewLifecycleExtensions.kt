package nl.obleria.npo.presentation.extension

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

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

/**
 * The field's text after each change, as the user types or the code sets it.
 */
fun EditText.textInputAsFlow(): Flow<CharSequence?> = callbackFlow {
    val watcher = doAfterTextChanged { trySend(it) }
    awaitClose { removeTextChangedListener(watcher) }
}
