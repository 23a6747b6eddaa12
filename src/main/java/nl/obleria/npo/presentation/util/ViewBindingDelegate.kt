package nl.obleria.npo.presentation.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound from its view on first use and released with the view:
 * onRelease runs on the binding just before it is dropped, while the views still exist.
 */
fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
    onRelease: T.() -> Unit = {}
): ReadOnlyProperty<Fragment, T> = ViewBindingDelegate(this, bind, onRelease)

/** The names the queue and sleep timer screens give [viewBinding]. */
fun <T : ViewBinding> Fragment.fragmentViewBinding(bind: (View) -> T) = viewBinding(bind)

fun <T : ViewBinding> Fragment.fragmentViewBindingDelegate(bind: (View) -> T) = viewBinding(bind)

/**
 * Holds the binding of one view of the fragment; a new view after a release binds again.
 */
class ViewBindingDelegate<T : ViewBinding>(
    fragment: Fragment,
    private val bind: (View) -> T,
    private val onRelease: T.() -> Unit
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding?.let(onRelease)
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: bind(thisRef.requireView()).also { binding = it }
}
