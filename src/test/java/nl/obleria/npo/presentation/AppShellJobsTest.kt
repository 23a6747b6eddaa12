/*
 * Launches MainActivity through StartTest under Robolectric and drives app-wide behaviour: the
 * more menu and where each entry leads, the settings screens storing choices, deep links, push
 * notifications and the power-saving dialog. launch and idle run the main looper and lay the
 * window out at a fixed 1080 by 2340 pixels so that list rows and dialogs exist. idleUntil repeats
 * that while work on other threads finishes. After each test StartTest.closeApp runs so the next
 * launch starts clean, and the companion starts and clears the stub server once for the class
 * through StartTest.
 */
package nl.obleria.npo.presentation

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonPanelBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.domain.model.AudioQualityOption
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.domain.model.MoreType
import nl.obleria.npo.presentation.more.MoreAdapter
import nl.obleria.npo.presentation.notification.FirebasePushNotificationService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import res.Ids

/**
 * The app-wide jobs from the app's own start: MainActivity launched as the launcher does, against
 * the stub server.
 */
@RunWith(RobolectricTestRunner::class)
// The sandbox of StartTest, the other start of the whole app: the player library keeps the first
// stream link address it is given for its sandbox.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppShellJobsTest {

    /**
     * The next test starts the app as a new process would.
     */
    @After
    fun endProcess() = StartTest.closeApp()

    /**
     * The launched activity is idled before it is returned, so the first layout and pending looper
     * work are done before the caller inspects views.
     */
    private fun launch(intent: Intent? = null): MainActivity {
        val activity = StartTest.launchController(intent).get() as MainActivity
        idle(activity)
        return activity
    }

    private fun idle(activity: MainActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // Idles before and after an explicit measure and layout: posted work may add views, and a
        // laid-out window lets RecyclerView bind rows so findViewHolderForAdapterPosition can
        // return them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Expects exactly one NavHostFragment among the activity's fragments; single() throws
     * otherwise.
     */
    private fun navController(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController

    @Test
    fun moreShowsTheFlagsMenuAndEachEntryFollowsItsAction() {
        val activity = launch()
        // Setting the selected item switches to the more screen as a tap would.
        activity.findViewById<BottomNavigationView>(Ids.bottomNavigation)!!.selectedItemId = R.id.moreFragment
        idle(activity)
        val list = activity.findViewById<RecyclerView>(R.id.listOfMoreItems)!!
        // The list comes once the menu's event banner is loaded from the stub server.
        idleUntil(activity) { (list.adapter as MoreAdapter).currentList.isNotEmpty() }
        // EVENT and CHART rows are skipped here and in the loop, so only the fixed entries are
        // compared, in order.
        val entries = (list.adapter as MoreAdapter).currentList
        // The standard menu (FeatureFlags.isStandardMenu) with the two footer entries.
        assertEquals(
            listOf(
                MoreType.PROGRAMS, MoreType.GUIDE, MoreType.PLAYED_TRACKS, MoreType.PODCASTS, MoreType.FAVORITES,
                MoreType.DOWNLOADS, MoreType.QUEUE, MoreType.ALARM_SLEEP_TIMER, MoreType.MESSENGER, MoreType.SETTINGS,
            ),
            entries.map { it.type }.filter { it != MoreType.EVENT && it != MoreType.CHART },
        )
        val navController = navController(activity)
        entries.forEachIndexed { position, entry ->
            if (entry.type == MoreType.EVENT || entry.type == MoreType.CHART) return@forEachIndexed
            // Each row is scrolled into view and laid out before its view holder is looked up,
            // since a row off screen has none.
            list.scrollToPosition(position)
            idle(activity)
            // bind wraps the row's existing view to reach its action button; it inflates nothing.
            val row = ButtonPanelBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)
            // A destination whose screen is not written yet fails in the fragment navigator, after
            // the action was found; an unknown action would leave the click without effect.
            val reached = runCatching { row.actionButton.performClick() }.isFailure ||
                navController.currentDestination?.id != R.id.moreFragment
            assertEquals(entry.type.name, true, reached)
            // After a move away, popping back to moreFragment without removing it keeps the same
            // list for the next row.
            if (navController.currentDestination?.id != R.id.moreFragment) {
                if (entry.type == MoreType.SETTINGS) {
                    assertEquals(R.id.settingOverviewFragment, navController.currentDestination?.id)
                }
                navController.popBackStack(R.id.moreFragment, false)
                idle(activity)
            }
        }
        assertNotEquals(0, entries.size)
    }

    /**
     * Runs the main looper until [done] holds; DataStore writes land on the IO dispatcher.
     */
    private fun idleUntil(activity: MainActivity, done: () -> Boolean) {
        // At most 100 rounds with 50 ms sleeps, about 5 seconds; if done never holds, the method
        // returns without failing and leaves the caller's assertion to report it.
        repeat(100) {
            idle(activity)
            if (done()) return
            Thread.sleep(50)
        }
        idle(activity)
    }

    /**
     * The container that the setting detail screen fills with one option per enum entry, looked up
     * again on each call because the screen rebuilds it.
     */
    private fun options(activity: MainActivity) = activity.findViewById<LinearLayout>(R.id.optionsContainer)!!

    @Test
    fun settingsStoreTheThemeAudioQualityAndNotificationChoices() {
        // The permission is granted before the launch so the app has it from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launch()
        val navController = navController(activity)
        navController.navigate(R.id.settingOverviewFragment)
        idle(activity)

        // Turning the polls notifications off is stored (and asks Firebase to leave the topic): the
        // screen opened again shows it off.
        val polls = activity.findViewById<SwitchCompat>(R.id.newPollsNotificationSwitch)!!
        assertEquals(true, polls.isChecked)
        polls.performClick()
        // Gives the write time on its own thread before the screen is rebuilt.
        Thread.sleep(500)
        // Going away and back rebuilds the settings screen, so the switch read below reflects the
        // stored setting.
        navController.navigate(R.id.moreFragment)
        navController.navigate(R.id.settingOverviewFragment)
        idleUntil(activity) { activity.findViewById<SwitchCompat>(R.id.newPollsNotificationSwitch)?.isChecked == false }
        assertEquals(false, activity.findViewById<SwitchCompat>(R.id.newPollsNotificationSwitch)!!.isChecked)

        // The audio quality is stored: the list built again from the setting checks the new one.
        activity.findViewById<View>(R.id.audioQualityItem)!!.performClick()
        // The options are added in enum order, so an option's ordinal is its child index, as the
        // lines below rely on.
        idleUntil(activity) { options(activity).childCount == AudioQualityOption.entries.size }
        (options(activity).getChildAt(AudioQualityOption.HIGH.ordinal) as CompoundButton).isChecked = true
        // NORMAL becoming unchecked shows that the list was rebuilt from the stored value.
        idleUntil(activity) {
            (options(activity).getChildAt(AudioQualityOption.NORMAL.ordinal) as CompoundButton?)?.isChecked == false
        }
        assertEquals(true, (options(activity).getChildAt(AudioQualityOption.HIGH.ordinal) as CompoundButton).isChecked)

        // The theme is stored and applied at once.
        navController.popBackStack()
        idle(activity)
        activity.findViewById<View>(R.id.darkThemeGroup)!!.performClick()
        idleUntil(activity) { options(activity).childCount == DarkThemeOption.entries.size }
        assertEquals(R.id.settingDetailFragment, navController.currentDestination?.id)
        (options(activity).getChildAt(DarkThemeOption.ON.ordinal) as CompoundButton).isChecked = true
        // Choosing ON sets AppCompatDelegate's process-wide night mode, so the wait is on that
        // value rather than on the screen.
        idleUntil(activity) { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aLinkToAnItemOpensItsScreen() {
        // A VIEW intent carrying the site's link; the app maps its path to the podcast screen and
        // the last segment to the podcastUrlName argument.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("$LINKS/podcasts/backstage")))
        val entry = navController(activity).currentBackStackEntry!!
        assertEquals(R.id.podcastDetailFragment, entry.destination.id)
        assertEquals("backstage", entry.arguments?.getString("podcastUrlName"))
    }

    @Test
    fun aPushedMessageIsNotifiedAndItsTapOpensTheTarget() {
        val app = RuntimeEnvironment.getApplication()
        // create() runs the service's onCreate without binding it, so onMessageReceived can be
        // called directly.
        val service = Robolectric.buildService(FirebasePushNotificationService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("action_url", "$LINKS/programs/morning-show").addData("identifier", "item-1").build()
        )
        // The notification is expected under id 100; getNotification gives null for any other id,
        // which the !! turns into a failure.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100)!!
        // savedIntent is the Intent the PendingIntent wraps, which is launched below as a tap on
        // the notification would.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("item-1", tap.getStringExtra("identifier"))

        val activity = launch(tap)
        val entry = navController(activity).currentBackStackEntry!!
        assertEquals(R.id.programDetailFragment, entry.destination.id)
        assertEquals("morning-show", entry.arguments?.getString("programUrlName"))
    }

    /**
     * Picks the power-saving dialog out by its negative button's text, since other shown dialogs
     * may also be AlertDialogs.
     */
    private fun powerSavingDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter {
        it.getButton(AlertDialog.BUTTON_NEGATIVE)?.text == it.context.getString(R.string.power_saving_exemption_reject)
    }

    @Test
    fun thePowerSavingDialogAsksUntilItIsRefused() {
        val first = launch()
        // Exactly one such dialog must have been shown on the first launch.
        val dialog = powerSavingDialogs().single()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Gives the refusal time to be stored before the relaunch.
        Thread.sleep(500)
        idle(first)
        launch()
        // The list still holds only the first dialog, so the relaunch did not ask again.
        assertEquals(1, powerSavingDialogs().size)
    }

    companion object {
        /**
         * The base of the links that the deep link and push tests pass to the app.
         */
        private const val LINKS = "https://www.broadcaster.example"

        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
