package news

import app.graphql.GraphQlPost
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.RadioNews

/**
 * The latest news bulletin from radio_news in the GraphQL API. Without one, or when the request
 * fails, the bulletin has no audio url (and the error is set).
 */
class GetLatestRadioNewsUseCase @Inject constructor(private val graphQl: GraphQlPost) {
    suspend fun execute(): DataContainer<RadioNews> = withContext(Dispatchers.IO) {
        try {
            val news = graphQl.data(
                "{ radio_news(limit: 1, order_by: \"published_at\", order_direction: \"desc\") { data { title audio_url } } }"
            ).getJSONObject("radio_news").getJSONArray("data").optJSONObject(0)
            DataContainer(RadioNews(news?.optString("title").orEmpty(), null, news?.optString("audio_url")))
        } catch (e: Exception) {
            DataContainer(RadioNews("", null, null), e)
        }
    }
}
