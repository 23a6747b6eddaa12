package nl.obleria.npo.presentation.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun fragmentStoreProvider(lazy: Lazy<ViewModelStoreOwner>) = object : () -> ViewModelStore {
    // Reading lazy.value creates the owner on the first call and reuses it after.
    override fun invoke(): ViewModelStore =
        lazy.value.viewModelStore
}
