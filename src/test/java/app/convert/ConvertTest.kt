/*
 * Checks the LocalDateTimeParser from create, which accepts an ISO or a space-separated date-time
 * and gives null otherwise. It also checks BooleanToIntSerializer, which maps JSON integers to
 * booleans and back.
 */
package app.convert

import java.time.LocalDateTime
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConvertTest {
    private val parser = LocalDateTimeParser.create()

    @Test
    fun parsesTheIsoAndTheSpacedForm() {
        val expected = LocalDateTime.of(2024, 3, 31, 2, 30, 15)
        assertEquals(expected, parser.parseLocalDateTime("2024-03-31T02:30:15"))
        assertEquals(expected, parser.parseLocalDateTime("2024-03-31 02:30:15"))
    }

    @Test
    fun givesNullForTextInNeitherForm() {
        assertNull(parser.parseLocalDateTime(null))
        // Without seconds the text matches neither form, so the result is null rather than a
        // partial time.
        assertNull(parser.parseLocalDateTime("2024-03-31 02:30"))
        assertNull(parser.parseLocalDateTime("31-03-2024 02:30:15"))
    }

    @Test
    fun readsOnlyOneAsTrueAndWritesBooleansAsIntegers() {
        val serializer = ListSerializer(BooleanToIntSerializer())
        // Only 1 decodes as true; 0, 2 and -1 all decode as false.
        assertEquals(listOf(true, false, false, false), Json.decodeFromString(serializer, "[1,0,2,-1]"))
        assertEquals("[1,0]", Json.encodeToString(serializer, listOf(true, false)))
    }
}
