package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

/**
 * What every event carries: the event's kind, id and time (epoch millis), the ids the SDK keeps,
 * the brand and platform of the tag, the user fields and the page with its chapters.
 */
data class NpoParameters(
    val event: String,
    val eventId: String,
    val timestamp: Long,
    val partyId: String,
    val sessionId: String,
    val damId: String? = null,
    val brand: String,
    val brandId: Int,
    val platform: String,
    val platformVersion: String,
    val environment: String? = null,
    val userAgent: String,
    val sdkVersion: String,
    val userId: String? = null,
    val userProfile: String? = null,
    val userSubscription: String? = null,
    val userPseudoId: String? = null,
    val page: String,
    val chapter1: String,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val contentContextId: String? = null,
    val queryContext: String? = null,
    val broadcasters: String? = null,
    val program: String? = null,
    val errorCode: String? = null,
)
