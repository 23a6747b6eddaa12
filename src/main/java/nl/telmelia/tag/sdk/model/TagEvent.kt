package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonClass
import nl.telmelia.tag.sdk.internal.domain.model.InferredContext
import nl.telmelia.tag.sdk.internal.domain.model.PlatformContext
import nl.telmelia.tag.sdk.internal.domain.model.TagContext

/**
 * A page event with everything the SDK adds to it, as the plugins receive it.
 */
@JsonClass(generateAdapter = true)
data class TagEvent(
    val eventType: EventType,
    val inferredContext: InferredContext,
    val platformContext: PlatformContext,
    val tagContext: TagContext,
    val pageEvent: PageEvent,
)
