/*
 * Maps each home-row target to a NavDirections value, mostly by delegating to the graph-wide
 * NavGraphDirections factories. The chart target is built here as a bare action id, and playlists
 * go through the home destination's own action.
 */
package nl.obleria.npo.presentation.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.R

/**
 * The home row handlers' directions, over the nav graph's actions: programmes and podcasts open by
 * their url name.
 */
object HomeDirections {
    /**
     * Both the concert and its id are forwarded nullable, so the detail destination gets whichever
     * one the caller has.
     */
    fun concertDetail(concert: ClassicalConcert?, concertId: String?): NavDirections =
        NavGraphDirections.actionGlobalClassicalConcertDetail(concert, concertId)

    fun chartDetail(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_chart)

    fun playlistDetail(id: String?): NavDirections = HomeFragmentDirections.actionToPlaylist(id)

    fun podcastDetail(podcast: Podcast, id: String?): NavDirections =
        NavGraphDirections.actionToPodcast(podcast.slug, id)

    fun programDetail(program: Program, programId: String?): NavDirections =
        NavGraphDirections.actionToProgram(program.slug, programId)
}
