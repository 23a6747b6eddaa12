package nl.telmelia.tag.sdk.internal.utils

/**
 * Clock of the SDK, in epoch milliseconds.
 */
interface TimeProvider {
    fun currentTimeMillis(): Long
}

internal class TimeProviderImpl : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
