package nl.obleria.npo.domain.model

/**
 * progress is a percentage from 0 to 100; a pending download reports 0.
 */
data class Downloading(
    val progress: Float
) : PlayerItemDownloadState()
