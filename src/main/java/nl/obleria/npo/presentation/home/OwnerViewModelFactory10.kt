/*
 * Picks the view model factory: the lazily resolved owner's default factory when it offers one,
 * else the fragment's own default factory.
 */
package nl.obleria.npo.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelFactory10(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner: ViewModelStoreOwner = owner.value
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            // Typed as nullable so that a null from the owner falls through to the fragment's
            // factory.
            val factory: ViewModelProvider.Factory? = storeOwner.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
