/*
 * Runs MainActivity under Robolectric with Hilt and swaps the Play update manager for Play's fake
 * one, which reports an update as available. The test first injects the graph, starts the player
 * library, and binds the player service by hand, because the activity needs all three before it
 * launches. It then opens the More tab and polls the More adapter until its last entry is the
 * update entry. Finally it calls the activity's update flow and checks that the fake shows its
 * confirmation dialog. A stub server, started once for the class, answers the app's requests
 * through the server URL system property.
 */
package nl.obleria.npo.presentation

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import dagger.hilt.android.testing.BindValue
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import dagger.hilt.android.testing.UninstallModules
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.di.PlayUpdateModule
import nl.obleria.npo.domain.model.MoreType
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.more.MoreAdapter
import nl.obleria.npo.presentation.player.PlayerService
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.tag.sdk.NpoTag
import javax.inject.Inject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import res.Ids
import stubs.server.StubServer

/**
 * The in-app update with Play's fake update manager in place of the Play Store's: an available
 * update adds the banner to the More menu, and the banner's action starts the update flow.
 */
@HiltAndroidTest
@UninstallModules(PlayUpdateModule::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HiltTestApplication::class, qualifiers = "w411dp-h891dp")
class UpdateFlowTest {

    /**
     * The rule builds the test graph; its inject() must run before npoTag is read.
     */
    @get:Rule
    val hiltRule = HiltAndroidRule(this)

    /**
     * A new fake is built for each test instance; setUpdateAvailable(2) makes its update checks
     * report an available update from the start.
     */
    private val fakeAppUpdateManager = FakeAppUpdateManager(ApplicationProvider.getApplicationContext()).apply {
        setUpdateAvailable(2)
    }

    @BindValue
    @JvmField
    val appUpdateManager: AppUpdateManager = fakeAppUpdateManager

    /**
     * Filled only by hiltRule.inject(), then handed to the player library's initialize call.
     */
    @Inject
    lateinit var npoTag: NpoTag

    @After
    fun endProcess() = StartTest.closeApp()

    @Test
    fun anAvailableUpdateShowsTheBannerAndStartsTheFlow() {
        // The application's part that the test application leaves out: the player library, and
        // the player service handed to whoever binds to it.
        hiltRule.inject()
        val app = ApplicationProvider.getApplicationContext<HiltTestApplication>()
        NPOPlayerLibrary.initialize(app, Environment.TEST, emptyList(), npoTag, false)
        // Takes the service through create() so that its onBind can return the binder below.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        val serviceIntent = Intent(app, PlayerService::class.java)
        // Robolectric hands this binder to any bindService call for the PlayerService component,
        // so the activity's bind connects without a real service start.
        shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.component, service.onBind(serviceIntent))

        // setup() takes the activity through create, start and resume. Adding it to
        // StartTest.started keeps it in the list that StartTest works with.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { StartTest.started += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting selectedItemId navigates as a tap on the More item would.
        activity.findViewById<BottomNavigationView>(Ids.bottomNavigation)!!.selectedItemId = R.id.moreFragment
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = activity.findViewById<RecyclerView>(R.id.listOfMoreItems)!!.adapter as MoreAdapter
        // The list comes once the menu's event banner is loaded, the update entry once Play answers.
        repeat(100) {
            if (adapter.currentList.lastOrNull()?.type != MoreType.UPDATE) Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val entries = adapter.currentList
        // If the list is still empty, last() throws rather than the assertion failing.
        assertEquals(MoreType.UPDATE, entries.last().type)

        // What the banner's tap calls after tracking it.
        activity.startUpdateFlow(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The fake sets this flag once an update flow has been started on it.
        assertTrue(fakeAppUpdateManager.isConfirmationDialogVisible)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The value returned by StubServer.start is used as the port of the localhost URL the
            // app reads.
            System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            // Cleared so that later test classes do not reach this class's server.
            System.clearProperty(SERVER_URL_PROPERTY)
        }
    }
}
