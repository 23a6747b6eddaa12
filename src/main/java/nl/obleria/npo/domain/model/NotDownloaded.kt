package nl.obleria.npo.domain.model

/**
 * No offline copy exists, nor is one being made.
 */
object NotDownloaded : PlayerItemDownloadState()
