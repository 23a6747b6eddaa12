package nl.obleria.npo.domain.model

/**
 * Wraps the data a repository returns.
 */
data class DataContainer<T>(
    val data: T
)
