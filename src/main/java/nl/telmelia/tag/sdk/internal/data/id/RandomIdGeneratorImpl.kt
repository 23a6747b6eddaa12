/*
 * Makes each random id by passing the current clock time to IdGenerator, which adds the random
 * part.
 */
package nl.telmelia.tag.sdk.internal.data.id

import nl.telmelia.tag.sdk.internal.domain.id.RandomIdGenerator
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

internal class RandomIdGeneratorImpl(
    private val idGenerator: IdGenerator,
    private val timeProvider: TimeProvider,
) : RandomIdGenerator {
    override fun generate(): String = idGenerator.generate(timeProvider.currentTimeMillis())
}
