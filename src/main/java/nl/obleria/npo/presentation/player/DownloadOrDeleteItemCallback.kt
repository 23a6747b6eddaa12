/*
 * Wraps PlayerViewModel.downloadOrDeleteItem as a no-argument function that always uses the
 * Context passed at construction.
 */
package nl.obleria.npo.presentation.player

import android.content.Context

internal class DownloadOrDeleteItemCallback(
    private val viewModel: PlayerViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.downloadOrDeleteItem(context)
    }
}
