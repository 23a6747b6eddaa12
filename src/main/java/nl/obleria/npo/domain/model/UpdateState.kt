package nl.obleria.npo.domain.model

/**
 * NO_UPDATE is the resting state; SHOW_IMPORTANT_UPDATE is for updates of the highest priority.
 */
enum class UpdateState {
    NO_UPDATE,
    SHOW_UPDATE,
    SHOW_IMPORTANT_UPDATE,
    DOWNLOADING,
    DOWNLOADED,
    INSTALLED,
    ERROR
}
