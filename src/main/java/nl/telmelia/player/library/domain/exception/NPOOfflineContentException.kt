package nl.telmelia.player.library.domain.exception

/**
 * Why an offline content could not be downloaded or played.
 */
sealed class NPOOfflineContentException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /** The offline DRM licence expired and could not be renewed. */
    class DRMLicenseException(message: String?, cause: Throwable?) : NPOOfflineContentException(message, cause)

    /** The download could not be stored. */
    class IOException(message: String?, cause: Throwable?) : NPOOfflineContentException(message, cause)

    /**
     * The download failed; [code] and [data] are the player's, [npoOfflineErrorCode] the library's
     * reading of the code.
     */
    class DownloadError(
        message: String?,
        val code: Int? = null,
        val data: Any? = null,
        val npoOfflineErrorCode: NPOOfflineErrorCode? = null,
    ) : NPOOfflineContentException(message)

    /** No folder could be made for the download. */
    data object CannotCreateFile : NPOOfflineContentException("The download folder could not be created")
}
