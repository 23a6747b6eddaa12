/*
 * Takes events from page trackers and queues each with the user fields as they are at that moment.
 * A single coroutine then adds the inferred and platform context and hands each event to every
 * plugin in queue order. Login and logout only replace the shared tag context. Logout also queues
 * a party reset, so the reset runs between the events queued before it and those queued after. A
 * DAM id sync starts at construction when a service is given.
 */
package nl.telmelia.tag.sdk.internal.domain

import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import nl.telmelia.tag.sdk.DefaultCoroutineScope
import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.NpoTag
import nl.telmelia.tag.sdk.TagPlugin
import nl.telmelia.tag.sdk.builder.pagetracker.PageTrackerFactoryImpl
import nl.telmelia.tag.sdk.builder.pagetracker.step.PageBuilderPageNameStep
import nl.telmelia.tag.sdk.internal.data.DamIdService
import nl.telmelia.tag.sdk.internal.domain.id.DamIdManager
import nl.telmelia.tag.sdk.internal.domain.id.PartyIdManager
import nl.telmelia.tag.sdk.internal.domain.id.RandomIdGenerator
import nl.telmelia.tag.sdk.internal.domain.id.SessionIdManager
import nl.telmelia.tag.sdk.internal.domain.model.TagContext
import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.PageEvent
import nl.telmelia.tag.sdk.model.TagEvent

/**
 * Dispatcher of all page trackers. Each event gets the tag context of the moment it was
 * dispatched, then in the background its inferred and platform context, and goes to every plugin
 * in the order the events were dispatched.
 */
internal class NpoTagImpl(
    tagContext: TagContext,
    private val inferredContextProvider: InferredContextProviderImpl,
    private val platformContextProvider: PlatformContextProviderImpl,
    private val partyIdManager: PartyIdManager,
    private val sessionIdManager: SessionIdManager,
    private val damIdManager: DamIdManager?,
    private val randomIdGenerator: RandomIdGenerator,
    private val damIdService: DamIdService?,
    private val pluginsFactory: List<TagPlugin>,
    private val defaultCoroutineScope: DefaultCoroutineScope,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
    private val logger: Logger,
    private val moshi: Moshi,
) : NpoTag, PageEventDispatcher {

    /**
     * Written by login and logout and read by dispatch on the callers' threads; Volatile makes
     * each new copy visible to the other threads.
     */
    @Volatile
    private var tagContext: TagContext = tagContext

    /**
     * Unlimited capacity, so trySend from dispatch and logout never waits for room. The single
     * reader below keeps the order of sending.
     */
    private val events = Channel<Queued>(Channel.UNLIMITED)

    /**
     * Page trackers made here dispatch their events back into this object.
     */
    private val pageTrackerFactory = PageTrackerFactoryImpl(
        eventDispatcher = this,
        coroutineScope = defaultCoroutineScope,
        randomIdGenerator = randomIdGenerator,
        logger = logger
    )

    /**
     * Both coroutines run in the given scope, and an exception that escapes either one goes to the
     * handler.
     */
    init {
        // The DAM id sync runs apart from the event loop, so the first events do not wait for it.
        damIdService?.let { service ->
            defaultCoroutineScope.launch(coroutineExceptionHandler) { service.sync() }
        }
        // This is the only reader of the channel, so events are sent one at a time in queue order.
        // A slow plugin holds back every later event.
        defaultCoroutineScope.launch(coroutineExceptionHandler) {
            for (queued in events) {
                when (queued) {
                    // One failing event is logged and does not stop the ones after it.
                    is Dispatched -> runCatching { send(queued) }
                        .onFailure { logger.e("Event ${queued.eventType} not sent", it) }
                    // The reset follows the events dispatched before logout and precedes the later
                    // ones.
                    PartyReset -> runCatching { partyIdManager.reset() }
                        .onFailure { logger.e("Party reset failed", it) }
                }
            }
        }
    }

    /**
     * Each call starts a new builder on the same tracker factory.
     */
    override fun pageTrackerBuilder(): PageBuilderPageNameStep =
        PageBuilderPageNameStep(factory = pageTrackerFactory, logger = logger)

    /**
     * Only events dispatched after this call carry the new user fields; queued ones keep the
     * context they were given.
     */
    override fun login(userId: String?, userProfile: String?, userSubscription: String, userPseudoId: String?) {
        tagContext = tagContext.copy(
            userId = userId,
            userProfile = userProfile,
            userSubscription = userSubscription,
            userPseudoId = userPseudoId
        )
    }

    /**
     * Besides clearing the user fields, starts a new party and session, so events after logout
     * cannot be joined to the user's.
     */
    override fun logout() {
        // userSubscription goes back to the empty string, its default, not to null.
        tagContext = tagContext.copy(userId = null, userProfile = null, userSubscription = "", userPseudoId = null)
        // The reset is queued rather than run here because it suspends and has to keep its place
        // among the events.
        events.trySend(PartyReset)
    }

    override fun dispatch(eventType: EventType, event: PageEvent) {
        // The context is taken now, so a login or logout before the event is sent does not change
        // it.
        events.trySend(Dispatched(eventType, tagContext, event))
    }

    private suspend fun send(dispatched: Dispatched) {
        // The inferred and platform contexts are read here, on the loop. The event id, time,
        // party, session and screen are therefore those at sending, not at dispatch.
        val tagEvent = TagEvent(
            eventType = dispatched.eventType,
            inferredContext = inferredContextProvider.provide(),
            platformContext = platformContextProvider.provide(),
            tagContext = dispatched.tagContext,
            pageEvent = dispatched.event
        )
        logger.d("${dispatched.eventType}: $tagEvent")
        // Plugins are called in list order; one that throws is logged, and the rest still get the
        // event.
        pluginsFactory.forEach { plugin ->
            runCatching { plugin.process(tagEvent) }
                .onFailure { logger.e("Plugin ${plugin.javaClass.simpleName} failed", it) }
        }
    }

    /**
     * An item of the queue: either an event to send or a party reset.
     */
    private sealed interface Queued

    private object PartyReset : Queued

    /**
     * Holds the tag context copied at dispatch time next to the event.
     */
    private class Dispatched(val eventType: EventType, val tagContext: TagContext, val event: PageEvent) : Queued
}
