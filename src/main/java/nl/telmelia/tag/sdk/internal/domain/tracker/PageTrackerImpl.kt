/*
 * Turns page-level tracking calls into PageEvent objects and hands each one to a single
 * PageEventDispatcher, always attaching the same PageContext. Clicks and page views are built here
 * directly. Stream and recommendation events arrive through the two dispatch overloads, because
 * the builders this class creates get the tracker itself as their dispatcher. Events from a page
 * and from the stream and recommendation trackers built from it therefore share that page's
 * context and dispatcher.
 */
package nl.telmelia.tag.sdk.internal.domain.tracker

import kotlinx.coroutines.CoroutineScope
import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.builder.recommendationtracker.RecommendationTrackerFactoryImpl
import nl.telmelia.tag.sdk.builder.recommendationtracker.steps.RecommendationBuilderPanelIdStep
import nl.telmelia.tag.sdk.builder.streamtracker.StreamTrackerFactoryImpl
import nl.telmelia.tag.sdk.builder.streamtracker.step.StreamBuilderLengthStep
import nl.telmelia.tag.sdk.internal.domain.PageEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.RecommendationEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.StreamEventDispatcher
import nl.telmelia.tag.sdk.internal.domain.id.RandomIdGenerator
import nl.telmelia.tag.sdk.internal.domain.model.PageContext
import nl.telmelia.tag.sdk.model.ClickEvent
import nl.telmelia.tag.sdk.model.ClickType
import nl.telmelia.tag.sdk.model.EventType
import nl.telmelia.tag.sdk.model.PageEvent
import nl.telmelia.tag.sdk.model.RecommendationEvent
import nl.telmelia.tag.sdk.model.StreamEvent
import nl.telmelia.tag.sdk.tracker.PageTracker

/**
 * Delegating CoroutineScope to the injected scope lets this tracker serve as a scope with that
 * scope's context. All its fields are read-only.
 */
class PageTrackerImpl(
    private val pageContext: PageContext,
    private val eventDispatcher: PageEventDispatcher,
    private val coroutineScope: CoroutineScope,
    private val randomIdGenerator: RandomIdGenerator,
    private val logger: Logger,
) : PageTracker, StreamEventDispatcher, RecommendationEventDispatcher, CoroutineScope by coroutineScope {

    override fun click(
        name: String,
        type: ClickType,
        chapter1: String?,
        chapter2: String?,
        chapter3: String?,
    ) {
        val event = ClickEvent(
            name = name,
            type = type,
            chapter1 = chapter1,
            chapter2 = chapter2,
            chapter3 = chapter3,
        )
        // The PageEvent carries only the click payload, and the stream and recommendation payloads
        // keep their constructor defaults.
        eventDispatcher.dispatch(
            eventType = EventType.CLICK,
            event = PageEvent(
                pageContext = pageContext,
                clickEvent = event,
            ),
        )
    }

    /**
     * Stream trackers built through streamTrackerBuilder call this, and the event type they choose
     * is passed through unchanged.
     */
    override fun dispatch(eventType: EventType, streamEvent: StreamEvent) {
        eventDispatcher.dispatch(
            eventType = eventType,
            event = PageEvent(
                pageContext = pageContext,
                streamEvent = streamEvent,
            ),
        )
    }

    override fun dispatch(eventType: EventType, recommendationEvent: RecommendationEvent) {
        eventDispatcher.dispatch(
            eventType = eventType,
            event = PageEvent(
                pageContext = pageContext,
                recommendationEvent = recommendationEvent,
            ),
        )
    }

    /**
     * A page view carries only the page context, with no click, stream or recommendation payload.
     */
    override fun pageView() {
        eventDispatcher.dispatch(
            eventType = EventType.PAGE_VIEW,
            event = PageEvent(
                pageContext = pageContext,
            ),
        )
    }

    /**
     * Each call builds a new factory and builder chain. Passing this as the dispatcher ties every
     * recommendation tracker built from it to this page.
     */
    override fun recommendationTrackerBuilder(): RecommendationBuilderPanelIdStep = RecommendationBuilderPanelIdStep(
        factory = RecommendationTrackerFactoryImpl(
            recommendationEventDispatcher = this,
            randomIdGenerator = randomIdGenerator,
        ),
        logger = logger,
    )

    override fun streamTrackerBuilder(): StreamBuilderLengthStep = StreamBuilderLengthStep(
        factory = StreamTrackerFactoryImpl(
            streamEventDispatcher = this,
        ),
        logger = logger,
    )
}
