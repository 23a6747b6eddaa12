/*
 * Builds the NavDirections that the More screen navigates with. Most getters wrap one action id
 * from ResourceIds in ActionOnlyNavDirections, which carries no arguments. The podcast overview
 * action is the exception and also passes a category slug and title. Each descriptive function at
 * the bottom forwards to one letter-named getter, so changing a getter also changes where its
 * descriptive name leads.
 */
package nl.obleria.npo.presentation.more

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.ResourceIds

abstract class MoreNavigation {
    /**
     * Because this is a data class, two instances with the same slug and title compare equal.
     */
    private data class ActionMoreFragmentToPodcastOverviewFragment(
        val categorySlug: String?,
        val categoryTitle: String?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionMoreFragmentToPodcastOverviewFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read. A null slug or title is stored as a null
                // string under its key, and these key names must match the ones the destination
                // reads.
                val result = Bundle()
                result.putString("categorySlug", categorySlug)
                result.putString("categoryTitle", categoryTitle)
                return result
            }
    }

    companion object {
        fun getActionL(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionL)
        fun getActionM(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionM)
        fun getActionN(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionN)
        fun getActionO(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionO)
        fun getActionP(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionP)
        fun getActionQ(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionQ)
        fun getActionR(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionR)
        fun getActionS(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionS)
        fun getActionT(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionT)
        fun getActionU(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionU)
        fun getActionV(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionV)
        /**
         * Called with no arguments, this gives a null slug and the title "Podcasts".
         */
        fun getActionW(categorySlug: String? = null, categoryTitle: String? = "Podcasts"): NavDirections = ActionMoreFragmentToPodcastOverviewFragment(categorySlug, categoryTitle)
        fun getActionX(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionX)
        fun getActionY(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionY)
        fun getActionZ(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionZ)
        fun getActionA0(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionA0)

        // The names MoreFragment navigates by.
        fun actionToBroadcastItems() = getActionL()
        /**
         * Each call creates new directions through its letter-named getter.
         */
        fun actionToChart() = getActionM()
        fun actionToClassicalConcerts() = getActionN()
        fun actionToClassicalPlaylists() = getActionO()
        fun actionToDownloads() = getActionP()
        fun actionToFavorites() = getActionQ()
        fun actionToGuide() = getActionR()
        fun actionToMessenger() = getActionS()
        fun actionToNews() = getActionT()
        fun actionToOtherChannels() = getActionU()
        fun actionToPlayedTracks() = getActionV()
        /**
         * Uses both defaults, so the overview opens with no category slug and the title
         * "Podcasts".
         */
        fun createCategoryAction() = getActionW()
        fun actionToPrograms() = getActionX()
        fun actionToQueue() = getActionY()
        fun actionToSettings() = getActionZ()
        fun actionToAlarmSleepTimer() = getActionA0()
    }
}
