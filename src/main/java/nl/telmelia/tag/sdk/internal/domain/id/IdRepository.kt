package nl.telmelia.tag.sdk.internal.domain.id

/**
 * Stored ids by key, each with the time (epoch millis) it was last saved.
 */
interface IdRepository {
    suspend fun get(key: String): StoredId?
    suspend fun save(key: String, id: StoredId)
}

data class StoredId(
    val value: String,
    val timestamp: Long,
)
