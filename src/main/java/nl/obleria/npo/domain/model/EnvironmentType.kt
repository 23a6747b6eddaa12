/*
 * Defines the two fixed backend setups, Production and Staging, each handing its three URL
 * constants to the sealed base class. The base class keeps the raw URLs in backing fields and
 * rewrites them through onServer on every read.
 */
package nl.obleria.npo.domain.model

sealed class EnvironmentType(
    messengerUrl: String,
    messengerProfileUrl: String,
    graphQlApi: String
) {
    /**
     * Each URL is read through [onServer], so the server setting ([SERVER_URL_PROPERTY]) moves
     * all three at once.
     */
    val messengerUrl: String = messengerUrl
        get() = field.onServer()
    val messengerProfileUrl: String = messengerProfileUrl
        get() = field.onServer()
    val graphQlApi: String = graphQlApi
        get() = field.onServer()

    /**
     * Both setups are singleton objects, so a when over EnvironmentType is exhaustive with these
     * two cases.
     */
    object Production : EnvironmentType(
        messengerUrl = MESSENGER_URL_PRODUCTION,
        messengerProfileUrl = MESSENGER_PROFILE_URL_PRODUCTION,
        graphQlApi = NPORADIO_API_PRODUCTION
    )

    object Staging : EnvironmentType(
        messengerUrl = MESSENGER_URL_STAGING,
        messengerProfileUrl = MESSENGER_PROFILE_URL_STAGING,
        graphQlApi = NPORADIO_API_STAGING
    )
}
