/*
 * Turns home-screen taps into NavDirections for the navigation controller: two actions carry a
 * string argument in a Bundle, five name only an action id, and two hand off to the graph-wide
 * directions. The argument-carrying actions are private data classes, so two directions with equal
 * arguments compare equal, and each read of arguments builds a fresh Bundle.
 */
package nl.obleria.npo.presentation.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.R

/**
 * The actions of the home destination, plus the global ones it uses. The private constructor
 * leaves the companion factories as the only way to get these directions.
 */
class HomeFragmentDirections private constructor() {
    private data class ActionToThemeChannel(val slug: String) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_themeChannel

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("slug", this.slug)
                return result
            }
    }

    private data class ActionToPlaylist(val id: String?) : NavDirections {
        override val actionId: Int
            get() = R.id.action_homeFragment_to_playlist

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null id is still stored, as a null value under "id", so the key is always
                // present in the Bundle.
                result.putString("id", this.id)
                return result
            }
    }

    companion object {
        fun actionToThemeChannel(slug: String): NavDirections = ActionToThemeChannel(slug)

        fun actionToPlaylist(id: String?): NavDirections = ActionToPlaylist(id)

        /**
         * These destinations take no arguments, so ActionOnlyNavDirections pairs the action id
         * with an empty argument Bundle.
         */
        fun actionToPlaylists(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_playlists)
        fun actionToConcerts(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_concerts)
        fun actionToOverview(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_overview)
        fun actionToLatestBroadcasts(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_latestBroadcasts)
        fun actionToPrograms(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_programs)

        /**
         * News and podcasts are reached through actions defined for the whole graph, not through
         * home's own action ids.
         */
        fun actionToNews(): NavDirections = NavGraphDirections.actionToNews()

        fun actionToPodcasts(): NavDirections = NavGraphDirections.actionToPodcasts()
    }
}
