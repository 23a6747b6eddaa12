package nl.obleria.npo.domain.model

/**
 * Each object carries all three endpoints together. Picking an environment switches messenger,
 * profile and GraphQL URLs at once, so no mixed setup can come from this type.
 */
sealed class EnvironmentType(
    val messengerUrl: String,
    val messengerProfileUrl: String,
    val graphQlApi: String
) {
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
