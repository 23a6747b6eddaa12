/*
 * Splits a now-playing query response into the current broadcast and the latest played track. Each
 * is the first entry of its list and is null on its own when missing. The broadcast becomes a
 * Program whose image prefers the broadcast's own photo and falls back to its programme's photo.
 * The play becomes a PlayedTrack whose artist and song prefer the linked radio track over the
 * play's raw fields. A single date parser held by the instance converts every from and until
 * timestamp.
 */
package app.mapper

import app.convert.ZonedDateTimeParser
import app.nowplaying.GetNowPlayingQuery
import app.util.toIdentifier
import com.apollographql.apollo3.api.ApolloResponse
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.ClassicalData
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.RadioPhotoAssets
import nl.obleria.npo.domain.model.RadioPresenter
import nl.obleria.npo.domain.model.RadioProgrammes
import nl.obleria.npo.domain.model.RadioTrack

class ProgramMapper3 {
    /**
     * Created once per mapper instance and reused across calls.
     */
    private val dateParser = ZonedDateTimeParser.create()

    fun toProgramAndTrack(e: ApolloResponse<GetNowPlayingQuery.Data>): Pair<Program?, PlayedTrack?> {
        // Only the first broadcast and the first play are mapped, and any later entries are
        // ignored.
        val program = e.data?.radio_broadcasts?.data?.firstOrNull()
        val playedTrack = e.data?.radio_track_plays?.data?.firstOrNull()
        // The track and its classical data can be null even when a play exists, so every use below
        // is null-safe.
        val track = playedTrack?.radio_tracks
        val classic = track?.classical_data

        return Pair(
            program?.let {
                // mid becomes an empty string when there is no player or mid. The nested
                // RadioProgrammes carries only the programme's photo, with id, name, slug and
                // broadcasters left null.
                Program(
                    id = it.id,
                    mid = it.player?.mid ?: "",
                    slug = it.slug,
                    name = it.name,
                    imageUrl = it.radio_photo_assets?.url ?: it.radio_programmes.radio_photo_assets?.url,
                    from = dateParser.parseZonedDateTime(it.from),
                    until = dateParser.parseZonedDateTime(it.until),
                    description = it.description,
                    radioPhotoAssets = RadioPhotoAssets(
                        it.radio_photo_assets?.url ?: it.radio_programmes.radio_photo_assets?.url
                    ),
                    radioProgrammes = RadioProgrammes(
                        id = null,
                        name = null,
                        slug = null,
                        coreBroadcasters = null,
                        radioPhotoAssets = RadioPhotoAssets(
                            it.radio_programmes.radio_photo_assets?.url
                        )
                    ),
                    coreBroadcasters = it.core_broadcasters.map {
                        // A nameless broadcaster keeps its place with an empty name, so the list
                        // matches the source length.
                        Broadcaster(it.name.orEmpty())
                    },
                    radioPresenters = it.radio_presenters.map {
                        // Presenters follow the same empty-name rule.
                        RadioPresenter(it.name.orEmpty())
                    }
                )
            },
            playedTrack?.let {
                val chart = it.cms_chart_edition_positions
                // The edition is read only to build the derived track id.
                val chartEdition = chart?.cms_chart_editions
                // Without a track id, one is derived from edition, position and title, or from artist and song when there is no chart position
                val derivedTrackId = (if (chart != null) chartEdition?.id + "-" + chart.position + "-" + chart.title else (track?.artist ?: it.artist) + "-" + (track?.name ?: it.song)).toIdentifier()

                // The derived id is computed every time but used only when the chart entry has no
                // track_id. Example: edition id e1, position 3 and title Song give e1-3-Song
                // before toIdentifier. With no chart entry, artist A and song B give A-B. The
                // position string goes through toIntOrNull, so a non-numeric position becomes
                // null. ClassicalData is always built and is all null when the track has no
                // classical data.
                PlayedTrack(
                    id = it.id,
                    from = dateParser.parseZonedDateTime(it.from),
                    until = dateParser.parseZonedDateTime(it.until),
                    chartItem = ChartItem(
                        position = chart?.position?.toIntOrNull(),
                        trackId = chart?.track_id ?: derivedTrackId,
                    ),
                    artist = track?.artist ?: it.artist,
                    song = track?.name ?: it.song,
                    radioTrack = RadioTrack(
                        id = track?.id,
                        slug = track?.slug,
                        name = track?.name,
                        artist = track?.artist,
                        summary = track?.summary,
                        coverURL = track?.cover_url,
                        classicalData = ClassicalData(
                            composers = classic?.composer,
                            orchestras = classic?.ensemble,
                            conductors = classic?.conductor,
                            performers = classic?.soloist_ensemble,
                            completeWork = classic?.complete_work,
                            labelNumber = classic?.label_number,
                            label = classic?.label,
                        )
                    ),
                )
            },
        )
    }
}
