/*
 * Round-trips chart rows through the Room database's chart item DAO. One test checks that every
 * column survives a write and a lookup by track id, and that an unknown id gives null. The other
 * checks three things: a second insert with the same track id replaces the row, listing orders by
 * position from high to low, and delete removes by track id. Each test instance builds its own
 * in-memory database, which the After method closes.
 */
package app.chart.data

import android.app.Application
import androidx.room.Room
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.data.database.AppDatabase
import nl.obleria.npo.data.model.entity.ChartItemEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The hand-kept [ChartItemDaoImpl] through [AppDatabase] on a real SQLite database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartItemDaoTest {
    /**
     * Robolectric runs the test body on the main thread, where Room refuses queries unless allowed
     * here.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = database.chartItemDao()

    @After
    fun close() = database.close()

    @Test
    fun storesAndReadsBackEveryColumn() = runBlocking {
        val item = ChartItemEntity(
            position = 3,
            trackId = "t1",
            title = "Title",
            artist = "Artist",
            lastPosition = 5,
            showPreviousPositions = false,
            broadcastTime = ZonedDateTime.of(2024, 3, 31, 12, 0, 0, 0, ZoneOffset.UTC),
            chartIsLive = true,
            subscribed = true,
            isLive = true,
        )
        dao.insert(item)
        val read = dao.findByTrackId("t1")!!
        // The broadcast time is set aside here because ZonedDateTime equality also compares the
        // zone, which the stored form may not keep. The other columns are compared as they are.
        assertEquals(item.copy(broadcastTime = null), read.copy(broadcastTime = null))
        // The broadcast time must still denote the same instant after the round trip.
        assertEquals(item.broadcastTime!!.toInstant(), read.broadcastTime!!.toInstant())
        assertNull(dao.findByTrackId("other"))
    }

    @Test
    fun replacesByTrackIdListsByPositionDescendingAndDeletes() = runBlocking {
        dao.insert(ChartItemEntity(position = 1, trackId = "a"))
        dao.insert(ChartItemEntity(position = 2, trackId = "b"))
        dao.insert(ChartItemEntity(position = 4, trackId = "a", title = "again"))
        // Track a, now at position 4, is listed before b at 2, and only once, so the second insert
        // replaced the row rather than adding one.
        assertEquals(listOf("a", "b"), dao.observeChartItems().first().map { it.trackId })
        assertEquals("again", dao.findByTrackId("a")!!.title)
        dao.delete("a")
        assertEquals(listOf("b"), dao.observeChartItems().first().map { it.trackId })
    }
}
