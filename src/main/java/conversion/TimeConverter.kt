package conversion

import java.util.concurrent.TimeUnit

/**
 * Converts player times between units without dropping fractions.
 */
object TimeConverter {

    fun convert(value: Number, from: TimeUnit, to: TimeUnit): Double =
        value.toDouble() * from.toNanos(1) / to.toNanos(1)
}
