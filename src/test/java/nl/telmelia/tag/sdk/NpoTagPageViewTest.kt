/*
 * Checks that a page view built with the page tracker reaches a plugin with its page fields, the
 * brand and the logged-in subject. The test builds an NpoTag from a BuilderContext whose plugin
 * factory returns one plugin. That plugin queues every event it is given. The test then logs in,
 * fires a page view and waits up to ten seconds for the first queued event. The only state shared
 * between tests is the process-wide isNpoTagCreated flag, which is cleared after each test.
 */
package nl.telmelia.tag.sdk

import android.app.Application
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import nl.telmelia.tag.sdk.builder.npotag.BuilderContext
import nl.telmelia.tag.sdk.builder.npotag.NpoTagFactoryImpl
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import nl.telmelia.tag.sdk.model.EnvironmentType
import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.TagEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NpoTagPageViewTest {

    /**
     * NpoTag may be built once per process; later tests in this JVM build their own.
     */
    @After
    fun allowAnotherNpoTag() {
        // JUnit runs @After methods even after a failed test, so the flag is also cleared when an
        // assertion fails.
        isNpoTagCreated = false
    }

    @Test
    fun pageViewReachesThePluginsWithItsPageAndTagContext() {
        // A blocking queue lets the test wait for delivery with a timeout, instead of assuming the
        // plugin has already been called when pageView returns.
        val received = LinkedBlockingQueue<TagEvent>()
        val plugin = object : TagPlugin {
            override fun process(tagEvent: TagEvent) {
                received.add(tagEvent)
            }
        }
        val npoTag = NpoTagFactoryImpl().create(
            BuilderContext(
                applicationContext = RuntimeEnvironment.getApplication(),
                brand = "radio",
                brandId = 42,
                platform = "android",
                platformVersion = "1.0",
                environment = EnvironmentType.TEST,
                isDebug = false,
                pluginsFactory = { listOf(plugin) },
                isNmoDamEnabled = false,
            )
        )
        // The last argument is expected back as tagContext.userPseudoId below; the first three are
        // passed empty.
        npoTag.login("", "", "", "subject-1")

        npoTag.pageTrackerBuilder()
            .withPageName("home")
            .withChapters("radio", "live", null)
            .withProgram("morning")
            .withCustomLabels("primary", "secondary")
            .build()
            .pageView()

        // poll gives null if no event arrives within ten seconds, and the next assertion then
        // fails with its message instead of a NullPointerException.
        val event = received.poll(10, TimeUnit.SECONDS)
        assertNotNull("no event reached the plugin", event)
        assertEquals(EventType.PAGE_VIEW, event.eventType)
        with(event.pageEvent.pageContext) {
            assertEquals("home", pageName)
            assertEquals(listOf("radio", "live", null), listOf(chapter1, chapter2, chapter3))
            assertEquals("morning", program)
            assertEquals(listOf("primary", "secondary", null), listOf(customLabel1, customLabel2, customLabel3))
            assertNull(contentContextId)
        }
        assertNull(event.pageEvent.clickEvent)
        assertEquals("radio", event.tagContext.brand)
        assertEquals(42, event.tagContext.brandId)
        assertEquals("subject-1", event.tagContext.userPseudoId)
        // The session id is generated, so only its non-emptiness is checked. With isNmoDamEnabled
        // false in the context, damId is expected to be null.
        assertTrue(event.inferredContext.sessionId.isNotEmpty())
        assertNull(event.inferredContext.damId)
    }
}
