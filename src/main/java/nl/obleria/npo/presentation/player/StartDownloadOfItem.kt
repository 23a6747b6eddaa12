package nl.obleria.npo.presentation.player

import nl.obleria.npo.domain.model.PlayerItem

/**
 * Starts the download of a [PlayerItem] through the view model's download helper.
 *
 * @param [playerItem] the [PlayerItem] to download
 */
internal suspend fun PlayerViewModel.startDownloadOfItem(playerItem: PlayerItem) =
    downloadHelper.startDownloadIfPermitted(playerItem, true)
