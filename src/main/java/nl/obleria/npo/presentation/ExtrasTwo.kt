/*
 * Yields creation extras from the given producer when one is passed, otherwise the activity's
 * default creation extras, read at call time.
 */
package nl.obleria.npo.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasTwo(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}
