package nl.obleria.npo.domain.model

/**
 * Adding a constant breaks the exhaustive when in getLabelResId.
 */
enum class EpisodeType {
    FRAGMENT,
    PODCAST,
    PROGRAM
}
