/*
 * Adapts a plain Kotlin function to a LiveData Observer whose identity follows the wrapped
 * function, so two wrappers of the same function count as one observer.
 */
package nl.obleria.npo.presentation.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every value to a Kotlin function
internal class FunctionObserver(
    private val function: (Any?) -> Unit
): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) =
        function.invoke(value)
    override fun getFunctionDelegate(): Function<*> =
        function
    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate;
     * hashCode below uses the same delegate so equal observers hash alike.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() =
        getFunctionDelegate().hashCode()
}
