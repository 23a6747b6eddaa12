/*
 * Resolves CreationExtras from the given provider first, then from the lazily resolved owner's
 * default extras, and finally CreationExtras.Empty.
 */
package nl.obleria.npo.presentation.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtrasProvider14(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = provider?.invoke()
        if (extras != null) {
            return extras
        }
        // Reading value resolves the Lazy owner on first use.
        val storeOwner: ViewModelStoreOwner = owner.value
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            return storeOwner.defaultViewModelCreationExtras
        }
        // Owners without a default factory contribute no extras.
        return CreationExtras.Empty
    }
}
