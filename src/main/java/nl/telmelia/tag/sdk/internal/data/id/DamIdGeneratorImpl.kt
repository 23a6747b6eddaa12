package nl.telmelia.tag.sdk.internal.data.id

import java.util.UUID
import nl.telmelia.tag.sdk.internal.domain.id.DamIdGenerator
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

/**
 * A DAM id is a random UUID prefixed with its creation time in epoch seconds.
 */
internal class DamIdGeneratorImpl(
    private val timeProvider: TimeProvider,
) : DamIdGenerator {
    override fun generate(): String =
        "${timeProvider.currentTimeMillis() / MILLIS_IN_SECOND}-${UUID.randomUUID()}"

    private companion object {
        const val MILLIS_IN_SECOND = 1000
    }
}
