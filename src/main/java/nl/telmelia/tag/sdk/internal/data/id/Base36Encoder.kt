package nl.telmelia.tag.sdk.internal.data.id

/**
 * Writes a number in base 36 (0-9, a-z).
 */
internal class Base36Encoder {
    fun encode(value: Long): String = java.lang.Long.toUnsignedString(value, RADIX)

    private companion object {
        const val RADIX = 36
    }
}
