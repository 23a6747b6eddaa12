package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * The category of a news article.
 */
data class CMSCategories(
    val id: String? = null,
    val name: String? = null
) : Serializable
