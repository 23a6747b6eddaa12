@file:JvmName("EnvironmentTypeKt")

package nl.obleria.npo.domain.model

/**
 * Each production constant has a staging twin with the same path: /socketcluster/, /api/ or
 * /graphql. Change them in pairs. The messenger URLs end in a slash and the GraphQL ones do not.
 */
/**
 * The system property that points every server URL of the app at one local stand-in server
 * (stubs/server): its value is a base URL such as http://localhost:8080, on which each URL keeps
 * its own path. When it is unset, the URLs below are used as they are.
 */
const val SERVER_URL_PROPERTY = "nl.obleria.npo.serverUrl"

/**
 * This URL moved onto the server that [SERVER_URL_PROPERTY] names, or this URL when it is unset.
 * The property is read on every call, so a server started later in the run still counts.
 */
fun String.onServer(): String =
    System.getProperty(SERVER_URL_PROPERTY)?.let { it.trimEnd('/') + java.net.URI(this).rawPath } ?: this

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
