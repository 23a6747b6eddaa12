/*
 * Hands out the activity's ViewModelStore, looked up on each call rather than captured once.
 */
package nl.obleria.npo.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreOne(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
