package nl.telmelia.tag.sdk.internal.data.id

import java.security.SecureRandom

/**
 * An id is the base-36 time followed by a base-36 random part, so ids sort by creation time.
 */
internal class IdGenerator(
    private val base36Encoder: Base36Encoder,
) {
    private val random = SecureRandom()

    fun generate(timestampMillis: Long): String =
        base36Encoder.encode(timestampMillis) + base36Encoder.encode(random.nextLong())
}
