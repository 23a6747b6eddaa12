/*
 * Pairs an optional message with an optional date header; both default to null.
 */
package nl.obleria.npo.domain.model

data class MessageDateWrapper(
    val message: Message? = null,
    val dateHeader: String? = null,
    val isEnabled: Boolean = true,
)
