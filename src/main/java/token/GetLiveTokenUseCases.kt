package token

import app.graphql.GraphQlPost
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.PlayerToken
import nl.obleria.npo.domain.model.onServer
import org.json.JSONObject

/**
 * The player token of a channel's live stream ("live_audio" or "live_video"): the stream's
 * token_url is read from core_channels in the GraphQL API and the token fetched from it. A failed
 * request gives a null token with the error.
 */
class GetLiveTokenUseCase @Inject constructor(private val graphQl: GraphQlPost) {
    suspend fun getToken(channelSlug: String, stream: String): DataContainer<PlayerToken> = withContext(Dispatchers.IO) {
        try {
            val tokenUrl = graphQl.data(
                "query (\$slug: String) { core_channels(slug: \$slug) { data { $stream { token_url } } } }",
                JSONObject().put("slug", channelSlug),
            ).getJSONObject("core_channels").getJSONArray("data").optJSONObject(0)?.optJSONObject(stream)?.optString("token_url")
            DataContainer(PlayerToken(tokenUrl?.let { graphQl.get(it.onServer()).optString("playerToken") }))
        } catch (e: Exception) {
            DataContainer(PlayerToken(null), e)
        }
    }
}

class GetLiveAudioTokenUseCase @Inject constructor(private val getLiveToken: GetLiveTokenUseCase) {
    suspend fun getToken(channelSlug: String) = getLiveToken.getToken(channelSlug, "live_audio")
}

class GetLiveVideoTokenUseCase @Inject constructor(private val getLiveToken: GetLiveTokenUseCase) {
    suspend fun getToken(channelSlug: String) = getLiveToken.getToken(channelSlug, "live_video")
}
