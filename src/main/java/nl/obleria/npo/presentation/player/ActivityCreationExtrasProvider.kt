/*
 * Builds a lazy CreationExtras supplier that prefers the caller's producer and falls back to the
 * host activity's default extras when that producer is absent or yields null.
 */
package nl.obleria.npo.presentation.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun activityCreationExtrasProvider(
    extrasProducer: (() -> CreationExtras?)?,
    fragment: Fragment
) = object : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
