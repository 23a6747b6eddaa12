package nl.obleria.npo.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.NewsArticle

/**
 * The nav graph's global actions, usable from any destination. The private constructor leaves the
 * companion factories as the only way to get these directions.
 */
class NavGraphDirections private constructor() {
    /**
     * A program is opened by its url name or by its id; either may be null.
     */
    private data class ActionToProgram(
        val programUrlName: String?,
        val programId: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_program

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the program detail destination reads.
                result.putString("programUrlName", this.programUrlName)
                result.putString("programId", this.programId)
                return result
            }
    }

    private data class ActionToEpisode(val id: String) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_episode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    /**
     * A podcast is opened by its url name or by its id; either may be null.
     */
    private data class ActionToPodcast(
        val podcastUrlName: String?,
        val id: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_podcast

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("podcastUrlName", this.podcastUrlName)
                result.putString("id", this.id)
                return result
            }
    }

    /**
     * The whole article travels with the action, so the destination does not load it again.
     */
    private data class ActionToNewsArticle(val article: NewsArticle) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_newsArticle

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putSerializable("article", this.article)
                return result
            }
    }

    /**
     * Only the id of the playlist page is passed; the playlist detail loads the playlist by it.
     */
    private data class ActionGlobalClassicalPlaylistDetail(val id: String?) : NavDirections {
        override val actionId: Int
            get() = R.id.action_global_classicalPlaylistDetail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    /**
     * A concert is opened with the whole concert when the caller has it, else by its id.
     */
    private data class ActionGlobalClassicalConcertDetail(
        val concert: ClassicalConcert?,
        val concertId: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_global_classicalConcertDetail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putSerializable("concert", this.concert)
                result.putString("concertId", this.concertId)
                return result
            }
    }

    private data class ActionToBroadcast(val broadcast: Episode) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_episode

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("broadcast", broadcast) }
    }

    companion object {
        fun actionToProgram(programUrlName: String?, programId: String?): NavDirections =
            ActionToProgram(programUrlName, programId)

        /**
         * This action carries no arguments; the guide opens on today.
         */
        fun actionToGuide(): NavDirections = ActionOnlyNavDirections(R.id.action_to_guide)

        fun actionToEpisode(id: String): NavDirections = ActionToEpisode(id)

        /**
         * Opens a broadcast's detail page (BroadcastDetailFragment) with the broadcast itself.
         */
        fun actionToEpisode(broadcast: Episode): NavDirections = ActionToBroadcast(broadcast)

        fun actionToPodcast(podcastUrlName: String?, id: String?): NavDirections =
            ActionToPodcast(podcastUrlName, id)

        fun actionToPodcasts(): NavDirections = ActionOnlyNavDirections(R.id.action_to_podcasts)

        fun actionToNews(): NavDirections = ActionOnlyNavDirections(R.id.action_to_news)

        /**
         * Opens the messenger, where listeners write to the studio.
         */
        fun actionToStudio(): NavDirections = ActionOnlyNavDirections(R.id.action_to_studio)

        fun actionToNewsArticle(article: NewsArticle): NavDirections = ActionToNewsArticle(article)

        fun actionToPlayedTracks(): NavDirections = ActionOnlyNavDirections(R.id.action_to_playedTracks)

        fun actionGlobalClassicalPlaylistDetail(id: String?): NavDirections = ActionGlobalClassicalPlaylistDetail(id)

        fun actionGlobalClassicalConcertDetail(concert: ClassicalConcert?, id: String?): NavDirections =
            ActionGlobalClassicalConcertDetail(concert, id)
    }
}
