/*
 * Builds a RadioNews from a news response using only the presenter title as the show, empty when
 * absent, and the summary; other fields stay null.
 */
package app.mapper

import com.apollographql.apollo3.api.ApolloResponse
import app.nowplaying.RadioNewsQuery
import nl.obleria.npo.domain.model.RadioNews

object RadioNewsMapper
{
    fun toRadioNews(e: ApolloResponse<RadioNewsQuery.Data> ): RadioNews {

        return RadioNews(
            topic = null,
            show = e.data?.news?.presenter?.title ?: "",
            byline = null,
            dateEmbargo = null,
            summary = e.data?.news?.summary,
            item = null,
            links = null
        )
    }
}
