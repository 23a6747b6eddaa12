package nl.obleria.npo

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.Log
import app.extensions.isAppInForeground
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.MainActivity
import nl.obleria.npo.presentation.player.PlayerService
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import org.junit.After
import org.junit.AfterClass
import res.Ids
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stubs.server.StubServer

/**
 * The start command (README, "Start"): the host's part of starting the app. The stub server runs on
 * loopback and the app is pointed at it; Robolectric creates the manifest's application
 * (NpoApplication), the start creates the manifest's content providers and launches the activity
 * that the manifest resolves for the launcher intent.
 * The window is saved as target/start/screen.png and the log as target/start/log.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {

    @Test
    fun theLauncherActivityShowsHomeInTheBottomNavigation() {
        val activity = try {
            launch()
        } finally {
            saveLog()
        }
        saveScreen(activity)

        val bottomNavigation: BottomNavigationView? = activity.findViewById(Ids.bottomNavigation)
        assertNotNull("no bottomNavigation in " + activity.javaClass.name, bottomNavigation)
        val navHost = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single()
        assertEquals(navHost.navController.graph.startDestinationId, bottomNavigation!!.selectedItemId)
        assertTrue("the started app is not in front", activity.isAppInForeground())
    }

    @After
    fun endApp() = closeApp()

    private fun saveScreen(activity: Activity) {
        val window = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File(OUTPUT, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun saveLog() {
        File(OUTPUT, "log.txt").printWriter().use { out ->
            ShadowLog.getLogs().forEach { log ->
                out.println("${LEVELS[log.type] ?: log.type}/${log.tag}: ${log.msg}")
                log.throwable?.printStackTrace(out)
            }
        }
    }

    companion object {
        /**
         * Launches the app as Android would; other tests that start from the app use it too.
         */
        fun launch(): Activity = launchController().get()

        /**
         * Launches the app as [launch] does, with [intent] in place of the launcher's; the controller
         * follows the activity when it is recreated.
         */
        fun launchController(intent: Intent? = null): ActivityController<out Activity> {
            val app = RuntimeEnvironment.getApplication()
            assertTrue(app is NpoApplication)
            // As Android does before any component of the app, the manifest's content providers are
            // created, the higher initOrder first (Robolectric creates none by itself).
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
                .sortedByDescending { it.initOrder }
                .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
            // As Android would, the player service is created when the activity binds to it.
            val service = Robolectric.buildService(PlayerService::class.java).create().get()
            val serviceIntent = Intent(app, PlayerService::class.java)
            shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.component, service.onBind(serviceIntent))
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activityClass = Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(activityClass, intent ?: launcher).setup()
            started += controller
            shadowOf(Looper.getMainLooper()).idle()
            return controller
        }

        /** The activities that the test launched, whose apps [closeApp] ends. */
        val started = mutableListOf<ActivityController<out Activity>>()

        /**
         * Ends the apps that the test launched as far as the next tests of this sandbox (the same
         * process here, a new process on a phone) need: the player's polling scope, which lives on
         * after the activity and which the view model leaves to cancelCoroutines, is stopped (in front
         * it asks for now playing every 8 s and binds the player service each time). The tag SDK may be
         * built once per process: the next test's app builds its own.
         */
        fun closeApp() {
            started.forEach { (it.get() as? MainActivity)?.playerViewModel?.cancelCoroutines() }
            started.clear()
            isNpoTagCreated = false
        }

        private val OUTPUT = File("target/start").apply { mkdirs() }
        private val LEVELS = mapOf(
            Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I", Log.WARN to "W", Log.ERROR to "E", Log.ASSERT to "A"
        )

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val server = "http://localhost:${StubServer.start(0, null)}"
            System.setProperty(SERVER_URL_PROPERTY, server)
            System.setProperty(StreamLinkModule.BASE_URL_PROPERTY, "$server/")
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            System.clearProperty(SERVER_URL_PROPERTY)
            System.clearProperty(StreamLinkModule.BASE_URL_PROPERTY)
            // The tag SDK may be built once per process: the next test's app builds its own.
            isNpoTagCreated = false
        }
    }
}
