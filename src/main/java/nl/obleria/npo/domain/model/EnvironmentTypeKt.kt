@file:JvmName("EnvironmentTypeKt")

package nl.obleria.npo.domain.model

/**
 * Each production constant has a staging twin with the same path: /socketcluster/, /api/ or
 * /graphql. Change them in pairs. The messenger URLs end in a slash and the GraphQL ones do not.
 */
@Suppress("SpellCheckingInspection")
const val MESSENGER_URL_PRODUCTION = "https://chat.broadcaster.example/socketcluster/"

@Suppress("SpellCheckingInspection")
const val MESSENGER_URL_STAGING = "https://test.chat.stations.example/socketcluster/"

@Suppress("SpellCheckingInspection")
const val MESSENGER_PROFILE_URL_PRODUCTION = "https://chat.broadcaster.example/api/"

@Suppress("SpellCheckingInspection")
const val MESSENGER_PROFILE_URL_STAGING = "https://test.chat.stations.example/api/"

@Suppress("SpellCheckingInspection")
const val NPORADIO_API_PRODUCTION = "https://android.api.stations.example/graphql"

@Suppress("SpellCheckingInspection")
const val NPORADIO_API_STAGING = "https://test.api.stations.example/graphql"
