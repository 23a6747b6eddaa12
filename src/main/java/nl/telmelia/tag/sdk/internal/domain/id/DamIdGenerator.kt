package nl.telmelia.tag.sdk.internal.domain.id

/**
 * Makes a new DAM id.
 */
interface DamIdGenerator {
    fun generate(): String
}
