/*
 * Serializable link preview whose four string fields are all required and non-null.
 */
package nl.obleria.npo.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkContentDTO(
    val title: String,
    val image: String,
    val description: String,
    val url: String
)
