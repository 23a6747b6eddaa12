package nl.obleria.npo.domain.model

/**
 * The offline copy is complete and can be played without a connection.
 */
object Downloaded : PlayerItemDownloadState()
