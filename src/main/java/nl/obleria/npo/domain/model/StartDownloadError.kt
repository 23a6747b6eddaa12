package nl.obleria.npo.domain.model

/**
 * Why a download could not start; each constant has its own dialog.
 */
enum class StartDownloadError {
    MOBILE_DATA_DISABLED,
    NO_CONNECTION
}
