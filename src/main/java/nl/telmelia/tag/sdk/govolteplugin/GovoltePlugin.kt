/*
 * Turns each TagEvent into the collector's JSON body and posts it over HTTP. process builds the
 * request, and toParameters copies the event's page, click, recommendation and stream parts, along
 * with the tag, platform and inferred contexts, into Parameters. The Moshi adapter then writes
 * that out. The post runs on the calling thread and returns only after the collector answers.
 */
package nl.telmelia.tag.sdk.govolteplugin

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import nl.telmelia.tag.sdk.PluginContext
import nl.telmelia.tag.sdk.TagPlugin
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.ClickParameters
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.CustomLabels
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.NpoParameters
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.Parameters
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.RecommendationParameters
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.ScreenParameters
import nl.telmelia.tag.sdk.govolteplugin.internal.network.model.StreamParameters
import nl.telmelia.tag.sdk.model.ClickType
import nl.telmelia.tag.sdk.model.TagEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends every event to the collector: one [Parameters] body, posted as JSON to [collectorUrl],
 * which is read for each event. A failed post throws, and NpoTag logs it.
 */
class GovoltePlugin(
    private val pluginContext: PluginContext,
    private val collectorUrl: () -> String,
) : TagPlugin {

    /**
     * One client serves all events of this plugin.
     */
    private val client = OkHttpClient()

    /**
     * Built once per plugin and reused for every event.
     */
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Parameters::class.java)

    override fun process(tagEvent: TagEvent) {
        val request = Request.Builder()
            .url(collectorUrl())
            .post(adapter.toJson(tagEvent.toParameters()).toRequestBody(JSON))
            .build()
        // execute blocks until the answer arrives, and use closes the response on both paths; a
        // non-success code such as 503 becomes the exception.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Collector answered ${response.code}")
        }
    }

    /**
     * Optional parts (click, recommendation, stream) stay null when the event has none, and the
     * adapter then leaves them out of the JSON.
     */
    private fun TagEvent.toParameters(): Parameters {
        // The page context is read once and used for most fields below.
        val page = pageEvent.pageContext
        // The five labels are listed so one check decides the customLabels part: it is null only
        // when all five are null, and with only label3 set the part still carries all five slots.
        val labels = listOf(page.customLabel1, page.customLabel2, page.customLabel3, page.customLabel4, page.customLabel5)
        // Event kind and environment are lowercased enum names, an empty userSubscription becomes
        // null, and brandId comes from the plugin context rather than the tag context.
        return Parameters(
            click = pageEvent.clickEvent?.let {
                // The click type is written through the name() extension below.
                ClickParameters(it.name, it.type.name(), it.chapter1, it.chapter2, it.chapter3)
            },
            condition = page.condition,
            customLabels = if (labels.all { it == null }) null else CustomLabels(labels[0], labels[1], labels[2], labels[3], labels[4]),
            location = page.location,
            npoParameters = NpoParameters(
                event = eventType.name.lowercase(),
                eventId = inferredContext.eventId,
                timestamp = inferredContext.timestamp,
                partyId = inferredContext.partyId,
                sessionId = inferredContext.sessionId,
                damId = inferredContext.damId,
                brand = tagContext.brand,
                brandId = pluginContext.brandId,
                platform = tagContext.platform,
                platformVersion = tagContext.platformVersion,
                environment = tagContext.environment?.name?.lowercase(),
                userAgent = platformContext.userAgent,
                sdkVersion = platformContext.sdkVersion,
                userId = tagContext.userId,
                userProfile = tagContext.userProfile,
                userSubscription = tagContext.userSubscription.ifEmpty { null },
                userPseudoId = tagContext.userPseudoId,
                page = page.pageName,
                chapter1 = page.chapter1,
                chapter2 = page.chapter2,
                chapter3 = page.chapter3,
                contentContextId = page.contentContextId,
                queryContext = page.queryContext,
                broadcasters = page.broadcasters,
                program = page.program,
                errorCode = page.errorCode,
            ),
            recommendation = pageEvent.recommendationEvent?.let {
                // Only the panel fields of the tracker's context are sent; destinations and query
                // stay null.
                RecommendationParameters(
                    panel = it.recommendationContext.panelId,
                    panelFormat = it.recommendationContext.panelFormat,
                    position = it.recommendationContext.panelPosition,
                    offerId = it.recommendationContext.offerId,
                )
            },
            referrer = page.referrer,
            screen = ScreenParameters(
                height = platformContext.screenHeightPx,
                orientation = platformContext.screenOrientation.name.lowercase(),
                pixelRatio = platformContext.screenPixelRatio,
                width = platformContext.screenWidthPx,
            ),
            stream = pageEvent.streamEvent?.let {
                // Position, seek start and live offsets come from the event itself; the rest comes
                // from the tracker's StreamContext.
                StreamParameters(
                    id = it.streamContext.streamId,
                    length = it.streamContext.streamLength,
                    position = it.streamPosition,
                    avType = it.streamContext.avType,
                    isLive = it.streamContext.isLive,
                    playerId = it.streamContext.playerId,
                    playerVersion = it.streamContext.playerVersion,
                    skoPlayerVersion = it.streamContext.skoPlayerVersion,
                    seekFrom = it.seekFrom,
                    liveOffset = it.liveOffset,
                    liveOffsetFrom = it.liveOffsetFrom,
                )
            },
        )
    }

    /**
     * Maps each click type to the lowercase word the collector takes; an Other click sends its own
     * name unchanged.
     */
    private fun ClickType.name(): String = when (this) {
        is ClickType.Action -> "action"
        is ClickType.Download -> "download"
        is ClickType.Exit -> "exit"
        is ClickType.Navigation -> "navigation"
        is ClickType.Other -> name
    }

    private companion object {
        /**
         * Content type of every posted body.
         */
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
