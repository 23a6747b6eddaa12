package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A presenter of a program, shown by name.
 */
data class RadioPresenter(
    val name: String
) : Serializable
