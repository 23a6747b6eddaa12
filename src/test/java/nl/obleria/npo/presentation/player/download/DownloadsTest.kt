/*
 * Drives downloads through the launched app. The test navigates the graph straight to podcast pf-1
 * and to the downloads list, and finds fragments as the nav host's primary navigation fragment.
 * Connectivity is controlled through Robolectric's ConnectivityManager shadow: registered
 * callbacks get onLost or onAvailable, and the active network gets capabilities with a single
 * transport. Every wait goes through waitFor, which advances the looper in 50 ms steps for up to
 * 20 s of real time. The activity field is set only by openPodcast with fromStart, so every test
 * opens a podcast first.
 */
package nl.obleria.npo.presentation.player.download

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.OfflinePlayerItem
import nl.obleria.npo.domain.model.PlayableItemState
import nl.obleria.npo.presentation.episode.EpisodeAdapter
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.player.download.detail.OfflineItemAdapter
import nl.obleria.npo.presentation.player.download.detail.OfflineItemBottomSheet
import nl.obleria.npo.presentation.player.download.edit.DownloadListEditFragment
import nl.obleria.npo.presentation.player.download.edit.DownloadsAdapter
import nl.obleria.npo.presentation.player.download.list.DownloadListFragment
import nl.obleria.npo.presentation.podcast.detail.PodcastDetailFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Downloads from the app's start against the stub server: an episode row's download with its
 * connectivity and mobile-data checks, the downloads list, offline play and the item sheet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own: the player library keeps the first stream-link address of a sandbox.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.bitmovin.player.api.offline"])
class DownloadsTest {

    @Test
    fun anEpisodeDownloadIsRefusedOfflineAndOnMobileDataEachWithItsMessage() {
        // Launches the app and opens podcast pf-1.
        val podcast = openPodcast()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        downloadButtonOf(podcast, "pe-1").performClick()
        assertEquals("No connection", latestDialogTitle())
        // Dismissed, so that only the next dialog is showing.
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        // Back online, with the active network reporting only a cellular transport.
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        downloadButtonOf(podcast, "pe-1").performClick()
        assertEquals("Download over mobile data?", latestDialogTitle())
        // Nothing is listed while the mobile data question is unanswered.
        assertEquals(0, downloads().list.adapter!!.itemCount)

        // Its positive button downloads all the same.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = downloads().list
        waitFor { list.adapter!!.itemCount == 1 }
    }

    @Test
    fun aDownloadedEpisodeIsListedAsDownloadedAndPlaysFromItsFile() {
        // Downloads pe-1 over Wi-Fi and waits until its episode row reports Downloaded.
        val activity = downloadPe1()
        val list = downloads().list
        waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0) as OfflineItemAdapter.ViewHolder
        assertEquals("Backstage with Mira Vos", row.binding.durationText.text.toString())
        // The row counts as finished once its play button shows and the progress pie is gone.
        waitFor { row.binding.playButton.visibility == View.VISIBLE && row.binding.pieProgress.visibility == View.GONE }
        assertEquals("32:10", row.binding.titleText.text.toString())

        // Scoped to the activity, so this is the same PlayerViewModel the app's screens use.
        val player = ViewModelProvider(activity)[PlayerViewModel::class.java]
        // A permanent observer keeps the LiveData active, so value updates without a lifecycle
        // owner.
        val current = player.currentItemLiveData.apply { observeForever {} }
        // Tapped offline, it plays from its file.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        row.binding.card.performClick()
        waitFor { current.value is OfflinePlayerItem && player.player!!.isPlaying }
        assertTrue(player.player!!.getSourceConfig()!!.streamUrl.startsWith("file:"))
        // The row takes the playing state as a change of its item: the same row is kept.
        waitFor { (list.adapter as OfflineItemAdapter).currentList.first().state is PlayableItemState.IsPlaying }
        // About 500 ms of looper time, ten 50 ms steps, before checking that position 0 still
        // holds the very same view holder.
        repeat(10) { idle() }
        assertTrue(list.findViewHolderForAdapterPosition(0) === row)
    }

    @Test
    fun theItemSheetGoesToThePodcastAndDeletesTheDownload() {
        downloadPe1()
        val fragment = downloads()
        waitFor { fragment.list.findViewHolderForAdapterPosition(0) != null }
        (fragment.list.findViewHolderForAdapterPosition(0) as OfflineItemAdapter.ViewHolder).binding.primaryButton.performClick()
        idle()
        // The item sheet is a child of the downloads list fragment. single() fails unless exactly
        // one is open.
        val sheet = fragment.fragment.childFragmentManager.fragments.filterIsInstance<OfflineItemBottomSheet>().single()
        val sheetView = sheet.requireView()
        waitFor { sheetView.requireViewById<TextView>(R.id.third_label).text.toString() == "Downloaded" }

        sheetView.requireViewById<View>(R.id.first_row).performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("Delete the download of Backstage with Mira Vos?", confirm.findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        // Confirming the delete empties the list, and the empty state group becomes visible.
        confirm.findViewById<View>(R.id.button_confirm)!!.performClick()
        waitFor { fragment.list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, fragment.fragment.requireView().requireViewById<View>(R.id.noDownloadsGroup).visibility)

        // A second download's sheet opens its podcast.
        downloadButtonOf(openPodcast(fromStart = false), "pe-1").performClick()
        val again = downloads()
        waitFor { again.list.findViewHolderForAdapterPosition(0) != null }
        (again.list.findViewHolderForAdapterPosition(0) as OfflineItemAdapter.ViewHolder).binding.primaryButton.performClick()
        idle()
        again.fragment.childFragmentManager.fragments.filterIsInstance<OfflineItemBottomSheet>().single()
            .requireView().requireViewById<View>(R.id.main_option).performClick()
        idle()
        // The sheet's main option navigates to the podcast, with pf-1 as its id argument.
        val podcast = navHost().childFragmentManager.primaryNavigationFragment as PodcastDetailFragment
        assertEquals("pf-1", podcast.requireArguments().getString("id"))
    }

    @Test
    fun theEditScreenRemovesTheSelectedDownloads() {
        downloadPe1()
        val downloads = downloads()
        waitFor { downloads.list.findViewHolderForAdapterPosition(0) != null }
        downloads.fragment.requireView().requireViewById<View>(R.id.text_button_end).performClick()
        idle()
        // The list's end text button leads to the edit screen, which becomes the primary
        // navigation fragment.
        val edit = navHost().childFragmentManager.primaryNavigationFragment as DownloadListEditFragment
        val rows = edit.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        val removeSelected = edit.requireView().requireViewById<TextView>(R.id.removeSelectedButton)
        assertEquals("Remove selected (0)", removeSelected.text.toString())
        // With nothing selected the button only tells so; no confirmation is asked.
        val dialogBefore = ShadowDialog.getLatestDialog()
        removeSelected.performClick()
        idle()
        // The same latest dialog before and after the tap means no new dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() === dialogBefore)

        (rows.findViewHolderForAdapterPosition(0) as DownloadsAdapter.ViewHolder).binding.primaryButton.performClick()
        idle()
        assertEquals("Remove selected (1)", removeSelected.text.toString())
        removeSelected.performClick()
        idle()
        assertEquals("Remove downloads", latestDialogTitle())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the confirmation the app returns to the list, which then empties.
        waitFor { navHost().childFragmentManager.primaryNavigationFragment is DownloadListFragment }
        val list = Downloads(navHost().childFragmentManager.primaryNavigationFragment as DownloadListFragment).list
        waitFor { list.adapter?.itemCount == 0 }
    }

    private class Downloads(val fragment: DownloadListFragment) {
        val list: RecyclerView = fragment.requireView().requireViewById(R.id.list)
    }

    /**
     * Set only by openPodcast(fromStart = true). navHost() throws until then.
     */
    private lateinit var activity: FragmentActivity

    private fun downloadPe1(): FragmentActivity {
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val podcast = openPodcast()
        downloadButtonOf(podcast, "pe-1").performClick()
        // Reads the paging snapshot, where unloaded items are null. single() requires pe-1 to
        // appear exactly once.
        waitFor { adapterOf(podcast).snapshot().items.single { it?.id == "pe-1" }!!.downloadState.value is Downloaded }
        return activity
    }

    private fun onNetwork(transport: Int) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // The new capabilities carry only the given transport and replace those of the active
        // network.
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun latestDialogTitle(): String {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The title view of an AppCompat AlertDialog, read once the latest dialog is showing.
        return ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    }

    private fun openPodcast(fromStart: Boolean = true): PodcastDetailFragment {
        // Without fromStart, the current activity is kept and the podcast opens on top of it.
        if (fromStart) activity = launch() as FragmentActivity
        navHost().navController.navigate(R.id.podcastDetailFragment, bundleOf("id" to "pf-1"))
        idle()
        return navHost().childFragmentManager.primaryNavigationFragment as PodcastDetailFragment
    }

    /**
     * The adapter is cast to EpisodeAdapter, whose snapshot the lookups read.
     */
    private fun adapterOf(podcast: Fragment): EpisodeAdapter =
        podcast.requireView().requireViewById<RecyclerView>(R.id.episodes_recycler_view).adapter as EpisodeAdapter

    private fun downloadButtonOf(podcast: PodcastDetailFragment, id: String): View {
        val list = podcast.requireView().requireViewById<RecyclerView>(R.id.episodes_recycler_view)
        // Waits until the episode is loaded, so indexOfFirst cannot return -1.
        waitFor { adapterOf(podcast).snapshot().items.any { it?.id == id } }
        val position = adapterOf(podcast).snapshot().items.indexOfFirst { it?.id == id }
        // Scrolls the row into view, because off-screen positions have no view holder.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.download_button)!!
    }

    // The downloads list, reached through the graph as the More menu's entry reaches it.
    private fun downloads(): Downloads {
        // Each call navigates again and wraps the fragment that is current after that.
        navHost().navController.navigate(R.id.downloadListFragment)
        idle()
        return Downloads(navHost().childFragmentManager.primaryNavigationFragment as DownloadListFragment)
    }

    /**
     * Exactly one NavHostFragment must be in the activity.
     */
    private fun navHost(): NavHostFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The device already lets the app run in the background: no power-saving dialog comes up.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Idles once after launch so the first screen settles.
        return StartTest.launch().also { idle() }
    }

    /**
     * Moves the main looper clock 50 ms ahead and runs every task due by then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The deadline is in real time. Each round advances the looper 50 ms and then sleeps 20 ms. A
     * condition met on the third check returns after 150 ms of looper time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (condition()) return
            // Fails the test with "timed out" once 20 seconds of real time have passed.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @After
    fun allowNextStart() {
        // Closes the app after each test so the next launch starts anew.
        StartTest.closeApp()
    }

    companion object {
        /**
         * The server runs for the whole class, and its setting is cleared at the end.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
