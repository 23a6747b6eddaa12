package nl.obleria.npo.presentation.extension

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Calls listener on every focus change of this view until owner is destroyed.
 */
fun View.doOnFocusChange(owner: LifecycleOwner, listener: (View, Boolean) -> Unit) {
    setOnFocusChangeListener(listener)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = setOnFocusChangeListener(null)
    })
}

/**
 * Calls action whenever the list scrolls, until owner is destroyed.
 */
fun RecyclerView.doOnScroll(owner: LifecycleOwner, action: () -> Unit) {
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = action()
    }
    addOnScrollListener(listener)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = removeOnScrollListener(listener)
    })
}

/**
 * Hides the soft keyboard of this view's window.
 */
fun View.hideSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.hideKeyboard() = hideSoftKeyboard()

/** Hides the soft keyboard of view's window, through context's input method manager. */
fun hideKeyboard(view: View, context: Context) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The text of this field after each change, for as long as the flow is collected.
 */
fun EditText.textInputAsFlow(): Flow<CharSequence?> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            trySend(s?.toString())
        }
    }
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}

/**
 * Closes the keyboard and drops the focus in this view's window, and lays it out again as it was
 * before a field was edited.
 */
fun View.resetLayout() {
    hideSoftKeyboard()
    findFocus()?.clearFocus()
    requestLayout()
}
