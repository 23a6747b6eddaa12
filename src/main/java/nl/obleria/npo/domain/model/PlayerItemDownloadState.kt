package nl.obleria.npo.domain.model

/**
 * Sealed, so a when over a download state covers NotDownloaded, Downloading, Downloaded and
 * DownloadError.
 */
sealed class PlayerItemDownloadState
