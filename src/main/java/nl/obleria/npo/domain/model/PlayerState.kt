package nl.obleria.npo.domain.model

/**
 * Only PLAYING counts as playing; PAUSED and FINISHED keep the item loaded.
 */
enum class PlayerState {
    INITIAL,
    LOADING,
    READY,
    PLAYING,
    PAUSED,
    FINISHED,
    ERROR,
    DESTROYED
}
