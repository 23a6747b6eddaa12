/*
 * Builds the navigation actions that the favorites list uses to open a program, podcast, classical
 * playlist or classical concert detail screen, or to follow the favorite search action. Callers
 * get every action from the companion functions. Four of them return a private data class that
 * pairs a fixed action id from ResourceIds with a Bundle built again on each read of arguments.
 * When a model travels with the action, it is stored under its own key as Parcelable or
 * Serializable, and the id string sits beside it under a key that varies by destination.
 */
package nl.obleria.npo.presentation.favorite.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.domain.model.Program
import app.res.ResourceIds
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion functions are
 * used.
 */
class FavoriteListFragmentDirections private constructor() {
    /**
     * As a data class it compares by concert and id, so two actions built from equal arguments are
     * equal.
     */
    private data class ActionFavoriteListFragmentToClassicalConcertDetailFragment(
        val classicalConcert: ClassicalConcert?,
        val id: String?
    ) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_favoriteListFragment_to_classicalConcertDetailFragment

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                // A fresh Bundle is made on every read, so changes a caller makes to one result
                // never reach the next.
                val result = Bundle()
                // The test is on the declared class, not the runtime value, so the branch is fixed
                // for the type; a null concert is still written under "concert" as a null entry.
                if (Parcelable::class.java.isAssignableFrom(ClassicalConcert::class.java)) {
                    result.putParcelable("concert",
                            this.classicalConcert as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ClassicalConcert::class.java)) {
                    result.putSerializable("concert",
                            this.classicalConcert as Serializable?)
                } else {
                    // If ClassicalConcert implements neither interface, every read of arguments
                    // throws, so navigating with this action fails at that point.
                    throw UnsupportedOperationException(ClassicalConcert::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The id goes under "concertId", not "id", and the destination must read it back
                // by that exact key.
                result.putString("concertId", this.id)
                return result
            }
    }

    private data class ActionFavoriteListFragmentToClassicalPlaylistDetailFragment(
        val id: String?
    ) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_favoriteListFragment_to_classicalPlaylistDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A playlist carries no model object, only its id under "id".
                result.putString("id", this.id)
                return result
            }
    }

    private data class ActionFavoriteListFragmentToPodcastDetailFragment(
        val podcast: Podcast?,
        val id: String?
    ) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_favoriteListFragment_to_podcastDetailFragment

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putParcelable("podcast", this.podcast as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putSerializable("podcast", this.podcast as Serializable?)
                } else {
                    throw UnsupportedOperationException(Podcast::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The podcast destination reads its id under "id", beside the "podcast" entry.
                result.putString("id", this.id)
                return result
            }
    }

    private data class ActionFavoriteListFragmentToProgramDetailFragment(
        val program: Program?,
        val id: String?
    ) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_favoriteListFragment_to_programDetailFragment

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
                    result.putParcelable("program", this.program as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    result.putSerializable("program", this.program as Serializable?)
                } else {
                    throw UnsupportedOperationException(Program::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The program destination uses "programId" as its key, unlike the podcast and
                // playlist ones.
                result.putString("programId", this.id)
                return result
            }
    }

    companion object {
        /**
         * This action carries no arguments, so its Bundle stays empty.
         */
        fun toFavoriteSearch(): NavDirections = ActionOnlyNavDirections(ResourceIds.to_Empty)

        fun toProgram(program: Program?, id: String?): NavDirections =
                ActionFavoriteListFragmentToProgramDetailFragment(program, id)

        fun toPodcast(podcast: Podcast?, id: String?): NavDirections =
                ActionFavoriteListFragmentToPodcastDetailFragment(podcast, id)

        fun toClassicalPlaylist(id: String?): NavDirections =
                ActionFavoriteListFragmentToClassicalPlaylistDetailFragment(id)

        fun toClassicalConcert(classicalConcert: ClassicalConcert?, id: String?):
                NavDirections = ActionFavoriteListFragmentToClassicalConcertDetailFragment(classicalConcert, id)
    }
}
