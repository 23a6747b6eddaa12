/*
 * Returns whatever the wrapped provider yields, calling it again on each invocation.
 */
package nl.obleria.npo.presentation.home

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider12(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke()
    }
}
