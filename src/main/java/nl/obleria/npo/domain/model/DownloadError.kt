package nl.obleria.npo.domain.model

import nl.telmelia.player.library.domain.exception.NPOOfflineErrorCode

/**
 * msg is the failure's message, empty when there is none; code is null when the player library
 * gives no error code.
 */
data class DownloadError(
    val msg: String,
    val code: NPOOfflineErrorCode?
) : PlayerItemDownloadState()
