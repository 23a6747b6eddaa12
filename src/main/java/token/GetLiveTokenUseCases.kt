package token

import environment.GetCurrentEnvironment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.PlayerToken
import nl.obleria.npo.domain.model.onServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The player token of a channel's live stream ("live_audio" or "live_video"): the stream's
 * token_url is read from core_channels in the GraphQL API and the token fetched from it. A failed
 * request gives a null token with the error.
 */
class GetLiveTokenUseCase @Inject constructor(private val getCurrentEnvironment: GetCurrentEnvironment) {
    private val client = OkHttpClient()

    suspend fun getToken(channelSlug: String, stream: String): DataContainer<PlayerToken> = withContext(Dispatchers.IO) {
        try {
            val query = JSONObject()
                .put("query", "query (\$slug: String) { core_channels(slug: \$slug) { data { $stream { token_url } } } }")
                .put("variables", JSONObject().put("slug", channelSlug))
            val post = Request.Builder().url(getCurrentEnvironment.getCurrent().graphQlApi)
                .post(query.toString().toRequestBody("application/json".toMediaType())).build()
            val tokenUrl = fetch(post).getJSONObject("data").getJSONObject("core_channels").getJSONArray("data")
                .optJSONObject(0)?.optJSONObject(stream)?.optString("token_url")
            val token = tokenUrl?.let { fetch(Request.Builder().url(it.onServer()).build()).optString("playerToken") }
            DataContainer(PlayerToken(token))
        } catch (e: Exception) {
            DataContainer(PlayerToken(null), e)
        }
    }

    private fun fetch(request: Request): JSONObject = client.newCall(request).execute().use { response ->
        check(response.isSuccessful) { "${request.url}: ${response.code}" }
        JSONObject(response.body!!.string())
    }
}

class GetLiveAudioTokenUseCase @Inject constructor(private val getLiveToken: GetLiveTokenUseCase) {
    suspend fun getToken(channelSlug: String) = getLiveToken.getToken(channelSlug, "live_audio")
}

class GetLiveVideoTokenUseCase @Inject constructor(private val getLiveToken: GetLiveTokenUseCase) {
    suspend fun getToken(channelSlug: String) = getLiveToken.getToken(channelSlug, "live_video")
}
