/*
 * Wraps an owner producer so the owner is resolved only when invoked, calling the producer again
 * on each invocation.
 */
package nl.obleria.npo.presentation.player

import androidx.lifecycle.ViewModelStoreOwner

fun ownerStoreProvider(ownerProducer: () -> ViewModelStoreOwner) =
    object : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner =
            ownerProducer()
    }
