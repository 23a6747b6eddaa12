package nl.obleria.npo.domain.model

/**
 * Wraps the data a repository returns. error is set when the request failed; data is then the
 * repository's empty value.
 */
data class DataContainer<T>(
    val data: T,
    val error: Throwable? = null
)
