package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * Only the name is kept; lists of broadcasters are shown joined by their names.
 */
data class Broadcaster(
    val name: String
) : Serializable
