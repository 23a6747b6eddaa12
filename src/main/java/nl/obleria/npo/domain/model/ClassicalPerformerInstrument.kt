package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A performer with the instrument played in one performance; instrument is null for singers and
 * conductors.
 */
data class ClassicalPerformerInstrument(
    val performer: ClassicalPerformer,
    val instrument: ClassicalInstrument? = null
) : Serializable
