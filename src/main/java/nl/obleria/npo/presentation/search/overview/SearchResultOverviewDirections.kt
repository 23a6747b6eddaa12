/*
 * Builds the navigation action from the search result overview to the podcast overview. It carries
 * an optional category slug and category title as bundle arguments under fixed keys.
 */
package nl.obleria.npo.presentation.search.overview

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.obleria.npo.presentation.R

abstract class SearchResultOverviewDirections {
    private data class ToPodcastOverviewAction(
        private val categorySlug: String?,
        private val categoryTitle: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_searchResultOverviewFragment_to_podcastOverviewFragment

        /**
         * A new Bundle is built on each access, and null values are stored as null strings under
         * their keys.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("categorySlug", this.categorySlug)
                result.putString("categoryTitle", this.categoryTitle)
                return result
            }

        override fun toString(): String {
            return "ActionSearchResultOverviewFragmentToPodcastOverviewFragment(categorySlug=" + categorySlug +
                ", categoryTitle=" + categoryTitle + ")"
        }
    }

    companion object {
        /**
         * With no arguments, the slug is null and the title is "Podcasts". Passing null for the
         * title explicitly stores a null title instead.
         */
        fun toPodcastOverview(categorySlug: String? = null, categoryTitle: String? = "Podcasts"): NavDirections {
            return ToPodcastOverviewAction(categorySlug, categoryTitle)
        }
    }
}
