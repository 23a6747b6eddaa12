package nl.obleria.npo.domain.model

/**
 * Whether a performance belongs to a concert or to a playlist.
 */
enum class ClassicalPerformanceType {
    CONCERT,
    PLAYLIST
}
