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
     * One parser per mapper instance, reused for every begin/end time parsed here.
     */
    private val dateParser = ZonedDateTimeParser.create()

    /**
     * Takes the first broadcast and the first track play from the same response. Either side of
     * the pair is null when the response lacks it.
     */
    fun toProgramAndTrack(e: ApolloResponse<GetNowPlayingQuery.Data>): Pair<Program?, PlayedTrack?> {
        val program = e.data?.radioBroadcasts?.data?.firstOrNull()
        val playedTrack = e.data?.radioTrackPlays?.data?.firstOrNull()
        val track = playedTrack?.radioTracks
        val classic = track?.classicalData

        return Pair(
            program?.let {
                Program(
                    id = it.id,
                    mid = it.player?.mid ?: "",
                    slug = it.slug,
                    name = it.name,
                    beginTime = dateParser.parseZonedDateTime(it.from),
                    endTime = dateParser.parseZonedDateTime(it.until),
                    description = it.description,
                    images = RadioPhotoAssets(
                        it.radioPhotoAssets?.url ?: it.radioProgrammes?.radioPhotoAssets?.url
                    ),
                    program = RadioProgrammes(
                        id = null,
                        name = null,
                        slug = null,
                        broadcasters = null,
                        images = RadioPhotoAssets(
                            it.radioProgrammes?.radioPhotoAssets?.url
                        )
                    ),
                    broadcasters = it.coreBroadcasters?.map {
                        Broadcaster(it?.name)
                    },
                    presenterList = it.radioPresenters?.map {
                        RadioPresenter(it?.name)
                    }
                )
            },
            playedTrack?.let {
                val chart = it.cmsChartEditionPositions
                val chartEdition = chart?.cmsChartEditions
                // Without a track id, one is derived from edition, position and title
                val derivedTrackId = (chartEdition?.id + "-" + chart?.position + "-" + chart?.title).toIdentifier()

                PlayedTrack(
                    id = it.id,
                    from = dateParser.parseZonedDateTime(it.from),
                    until = dateParser.parseZonedDateTime(it.until),
                    chart = ChartItem(
                        position = chart?.position?.toIntOrNull(),
                        trackId = chart?.trackId ?: derivedTrackId,
                    ),
                    artist = track?.artist ?: it.artist,
                    track = track?.name ?: it.song,
                    track_details = RadioTrack(
                        id = track?.id,
                        slug = track?.slug,
                        name = track?.name,
                        artist = track?.artist,
                        description = track?.summary,
                        imageUrl = track?.coverUrl,
                        classicalData = ClassicalData(
                            composer = classic?.composer,
                            ensemble = classic?.ensemble,
                            conductor = classic?.conductor,
                            soloistEnsemble = classic?.soloistEnsemble,
                            completeWork = classic?.completeWork,
                            labelNumber = classic?.labelNumber,
                            label = classic?.label,
                        )
                    ),
                )
            },
        )
    }
}
