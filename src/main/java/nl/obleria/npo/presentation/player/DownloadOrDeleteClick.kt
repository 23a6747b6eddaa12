package nl.obleria.npo.presentation.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.PlayerItem

/**
 * Launches the download of [playerItem] in the view model's scope.
 */
internal class DownloadOrDeleteClick(
    private val viewModel: PlayerViewModel,
    private val playerItem: PlayerItem
) : () -> Unit {
    override fun invoke() {
        // Launched in viewModelScope, so the download is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.startDownloadOfItem(playerItem)
        }
    }
}
