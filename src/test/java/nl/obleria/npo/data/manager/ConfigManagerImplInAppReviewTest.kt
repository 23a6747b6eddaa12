/*
 * Checks ConfigManagerImpl's in-app review schedule against a preferences DataStore kept in a
 * temporary folder. The tests put a request in place with store, call the manager, and read the
 * JSON back with stored. Because the update is written in the background, updateAndAwait waits for
 * the stored value to change before reading it. Only the day of a scheduled date is compared, in
 * DateFormats' zone, so the time of day the manager picks does not matter.
 */
package nl.obleria.npo.data.manager

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.time.DateFormats
import java.io.File
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import nl.obleria.npo.domain.model.InAppReviewRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import preferences.PreferenceKeys

/**
 * The in-app review schedule: first ask 5 days after the first check, then every 3 months, at most
 * 3 times.
 */
class ConfigManagerImplInAppReviewTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy, so the file path is only taken after the TemporaryFolder rule has created its root; an
     * eager field would run before the rule.
     */
    private val dataStore by lazy {
        PreferenceDataStoreFactory.create(produceFile = { File(folder.root, "config.preferences_pb") })
    }
    /**
     * Shares the test's DataStore, so store and stored see exactly what the manager reads and
     * writes.
     */
    private val manager by lazy { ConfigManagerImpl(dataStore, Dispatchers.IO) }

    private fun stored(): InAppReviewRequest? = runBlocking {
        dataStore.data.first()[PreferenceKeys.inAppReviewRequest()]?.let { Json.decodeFromString(it) }
    }

    private fun store(request: InAppReviewRequest) = runBlocking {
        dataStore.edit { it[PreferenceKeys.inAppReviewRequest()] = Json.encodeToString(InAppReviewRequest.serializer(), request) }
    }

    /** updateInAppReviewRequest writes in the background; waits until the stored request differs. */
    private fun updateAndAwait(before: InAppReviewRequest?): InAppReviewRequest = runBlocking {
        manager.updateInAppReviewRequest()
        // Fails the test with a timeout after 5 seconds if the stored request never changes.
        withTimeout(5_000) {
            dataStore.data.first { prefs -> prefs[PreferenceKeys.inAppReviewRequest()]?.let { Json.decodeFromString<InAppReviewRequest>(it) } != before }
        }
        stored()!!
    }

    private fun dayOf(request: InAppReviewRequest) =
        ZonedDateTime.parse(request.date, DateFormats.dateTimeFormatter()).withZoneSameInstant(DateFormats.zone()).toLocalDate()

    private fun today() = LocalDate.now(DateFormats.zone())

    /**
     * One day back, so a request stored with this date is already due.
     */
    private fun pastDate() = ZonedDateTime.now(DateFormats.zone()).minusDays(1).format(DateFormats.dateTimeFormatter())

    @Test
    fun firstCheckSchedulesTheFirstAskFiveDaysAheadWithoutAsking() = runBlocking {
        val request = updateAndAwait(null)
        assertEquals(today().plusDays(5), dayOf(request))
        assertEquals(0, request.times)
        assertFalse(manager.shouldAskForInAppReview())
    }

    @Test
    fun aDueAskCountsAndSchedulesTheNextThreeMonthsAhead() = runBlocking {
        // Due yesterday and asked once: shouldAskForInAppReview is true, and the update raises
        // times to 2 and moves the date to three months from today.
        val due = InAppReviewRequest(pastDate(), times = 1)
        store(due)
        assertTrue(manager.shouldAskForInAppReview())
        val next = updateAndAwait(due)
        assertEquals(2, next.times)
        assertEquals(today().plusMonths(3), dayOf(next))
        assertFalse(manager.shouldAskForInAppReview())
    }

    @Test
    fun asksAtMostThreeTimesAndNeverAfterAPositiveAnswer() = runBlocking {
        // Three asks already made, so even a due date does not ask again. A positive answer then
        // stops asking after only one ask.
        store(InAppReviewRequest(pastDate(), times = 3))
        assertFalse(manager.shouldAskForInAppReview())
        store(InAppReviewRequest(pastDate(), times = 1, isPositive = true))
        assertFalse(manager.shouldAskForInAppReview())
    }
}
