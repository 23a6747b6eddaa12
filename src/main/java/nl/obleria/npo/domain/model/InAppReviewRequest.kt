/*
 * Serializable record of a review prompt: a date string plus a count and a positive flag.
 */
package nl.obleria.npo.domain.model

import kotlinx.serialization.Serializable

/**
 * Defaults of zero and false let a record be built from the date alone.
 */
@Serializable
data class InAppReviewRequest(
    val date: String,
    val times: Int = 0,
    val isPositive: Boolean = false,
)
