package app.graphql

import environment.GetCurrentEnvironment
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Plain JSON requests for the few reads that have no generated query: a GraphQL query posted to
 * the app's API, and a GET of a JSON document. Both block, so call them off the main thread; a
 * failed request throws.
 */
class GraphQlPost @Inject constructor(private val getCurrentEnvironment: GetCurrentEnvironment) {
    private val client = OkHttpClient()

    /**
     * The data object of the answer to query with variables.
     */
    fun data(query: String, variables: JSONObject = JSONObject()): JSONObject = fetch(
        Request.Builder().url(getCurrentEnvironment.getCurrent().graphQlApi)
            .post(JSONObject().put("query", query).put("variables", variables).toString().toRequestBody("application/json".toMediaType()))
            .build()
    ).getJSONObject("data")

    fun get(url: String): JSONObject = fetch(Request.Builder().url(url).build())

    private fun fetch(request: Request): JSONObject = client.newCall(request).execute().use { response ->
        check(response.isSuccessful) { "${request.url}: ${response.code}" }
        JSONObject(response.body!!.string())
    }
}
