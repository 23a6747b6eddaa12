package nl.telmelia.tag.sdk.internal.domain.id

/**
 * Makes a new unique id on each call.
 */
interface RandomIdGenerator {
    fun generate(): String
}
