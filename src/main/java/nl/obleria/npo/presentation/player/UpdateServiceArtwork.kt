package nl.obleria.npo.presentation.player

import nl.obleria.npo.presentation.util.loadBitmap

/**
 * Sets the current program's image as the service's artwork while a player exists.
 */
internal suspend fun PlayerViewModel.updateServiceArtwork(service: PlayerService) {
    if (player == null) return
    val program = currentTrackLiveData.value ?: return
    val artworkUri = program.imageUrl
    // A missing or blank image URL clears the artwork instead of loading a bitmap.
    val bitmap = if (artworkUri.isNullOrBlank()) null else loadBitmap(artworkUri)
    service.setArtwork(bitmap)
}
