/*
 * End-of-life notice in which every field, even cancelable, may be null.
 */
package nl.obleria.npo.domain.model

data class EndOfLifeMessage(
    val channel: String?,
    val title: String?,
    val description: String?,
    val cancelable: Boolean?,
)
