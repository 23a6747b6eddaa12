package nl.obleria.npo.presentation.messenger

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import nl.obleria.npo.NpoApplication
import nl.obleria.npo.R
import nl.obleria.npo.StartTest
import nl.obleria.npo.data.manager.MessengerManagerImpl
import nl.obleria.npo.data.prefs.NpoIdPrefs
import nl.obleria.npo.data.util.AuthenticationRedirectActivity
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.presentation.messenger.profile.MessengerProfileBottomSheet
import nl.obleria.npo.presentation.messenger.profile.MessengerProfileLegacyFragment
import nl.obleria.npo.presentation.messenger.profile.MessengerProfileNpoIdFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import theme.ThemeSetting

/**
 * The messenger's profile sheet from the app's start (as StartTest launches it) against the stub
 * server: a legacy profile's edit and history deletion, and the NPO ID sign-in through AppAuth and
 * AuthenticationRedirectActivity and the sign-out. The test plays the browser and Android's part.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (the player library keeps the first stream-link base URL per sandbox).
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["nl.obleria.npo.presentation.messenger.profile"])
class MessengerProfileTest {
    private val app = RuntimeEnvironment.getApplication() as NpoApplication

    /** The app's profile store: the preferences where an earlier version of the app left its legacy profile. */
    @Suppress("UNCHECKED_CAST")
    private val profileStore by lazy {
        val field = ThemeSetting::class.java.getDeclaredField("dataStore").apply { isAccessible = true }
        MessengerManagerImpl(field.get(app.themeSetting) as DataStore<Preferences>, Dispatchers.IO)
    }

    private fun cachedProfile() = runBlocking { profileStore.getCachedUserProfile().first() }

    private fun startWithLegacyProfile(guid: String, name: String): FragmentActivity {
        profileStore.saveUserProfile(
            Profile.Legacy(guid = guid, name = name, email = "$name@example.org", phone = "0612345678", allowPublication = true),
        )
        waitFor("the stored legacy profile") { cachedProfile() != null }
        return StartTest.launch() as FragmentActivity
    }

    @Test
    fun legacyProfileEditAndHistoryDeletionReachTheServer() {
        val activity = startWithLegacyProfile("legacy-guid-1", "Anne")
        var form = openSheet(activity) as MessengerProfileLegacyFragment
        val name = form.find<EditText>(R.id.name_input)
        val email = form.find<EditText>(R.id.email_input)
        waitFor("the cached profile in the form") { name.text.toString() == "Anne" }

        // A mistake the form checks: an address that is none is flagged and nothing is sent.
        email.setText("anne-at-example")
        form.find<Button>(R.id.save_button).performClick()
        assertEquals(app.getString(R.string.messenger_profile_email_invalid), email.error)
        assertEquals("Anne", cachedProfile()!!.name)

        name.setText("Anne B")
        email.setText("anne.b@example.org")
        form.find<EditText>(R.id.phone_input).setText("0687654321")
        form.find<CompoundButton>(R.id.allow_publication).isChecked = false
        form.find<Button>(R.id.save_button).performClick()
        // The cached profile is the server's answer; the sheet closes.
        waitFor("the server's profile") { cachedProfile()?.name == "Anne B" && sheet(activity) == null }
        assertEquals("anne.b@example.org", cachedProfile()!!.email)
        assertFalse(cachedProfile()!!.allowPublication)

        form = openSheet(activity) as MessengerProfileLegacyFragment
        assertEquals("Anne B", form.find<EditText>(R.id.name_input).text.toString())
        form.find<Button>(R.id.delete_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the deletion at the server") { "legacy-guid-1" in StubServer.deletedHistories() }
        waitFor("the profile cleared and the sheet closed") { cachedProfile() == null && sheet(activity) == null }
    }

    @Test
    fun npoIdSignInRegistersTheProfileAndSignOutClearsIt() {
        installBrowser()
        val activity = startWithLegacyProfile("legacy-guid-2", "Bram")
        val legacy = openSheet(activity)
        legacy.find<Button>(R.id.login_button).performClick()

        // The browser signs in at the sign-in service, which redirects back to the app.
        browserRound { page -> request(page, "POST", "username=luisteraar%40example.org&password=radio-luisteren") }
        val state = runBlocking { NpoIdPrefs(app).authStateFlow.first() }
        assertTrue(state.isAuthorized)
        assertTrue(state.accessToken!!.startsWith("access."))
        assertEquals("npoid-user-1", state.parsedIdToken!!.subject)
        // The legacy profile is moved to the NPO ID at the server, which knows the account's address.
        waitFor("the NPO ID profile") { cachedProfile() is Profile.NpoId }
        assertEquals("Bram", cachedProfile()!!.name)
        waitFor("the NPO ID screen") { profileScreen(activity) is MessengerProfileNpoIdFragment }
        val npoId = profileScreen(activity)!!
        waitFor("the account's address") {
            npoId.view?.findViewById<TextView>(R.id.email_text)?.text.toString() == "luisteraar@example.org"
        }

        // The messenger signs in again with the NPO ID, and the server sends it the profile; the
        // switch is used once the app has had that copy (a later one would be stale).
        waitFor("the messenger's NPO ID session") { "npoid:npoid-user-1" in StubServer.signedInSockets() }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // The publication switch changes the profile at the server, whose answer is cached.
        val publish = !cachedProfile()!!.allowPublication
        npoId.find<CompoundButton>(R.id.publish_switch).isChecked = publish
        waitFor("the server's publication setting") { cachedProfile()!!.allowPublication == publish }

        npoId.find<Button>(R.id.last_button).performClick()
        browserRound { page -> request(page, "GET", null) }
        waitFor("the signed-out state") { runBlocking { !NpoIdPrefs(app).authStateFlow.first().isAuthorized } }
        waitFor("the profile cleared and the sheet closed") { cachedProfile() == null && sheet(activity) == null }
    }

    @After
    fun allowNextStart() {
        StartTest.closeApp()
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    private fun sheet(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag(SHEET) as MessengerProfileBottomSheet?

    private fun profileScreen(activity: FragmentActivity): Fragment? =
        sheet(activity)?.childFragmentManager?.fragments?.firstOrNull()

    // As the messenger's profile button does.
    private fun openSheet(activity: FragmentActivity): Fragment {
        MessengerProfileBottomSheet().show(activity.supportFragmentManager, SHEET)
        waitFor("the profile screen") { profileScreen(activity)?.view != null }
        return profileScreen(activity)!!
    }

    /** A browser on the device, which AppAuth looks for when it is set up. */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            signatures = arrayOf(Signature("0102"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Android's part of one AppAuth round: AppAuth's activity opens the browser's page, the browser
     * ends on the app's redirect URI, and AppAuth hands the result to the app's redirect activity.
     */
    private fun browserRound(browser: (Uri) -> String) {
        val appAuth = Robolectric.buildActivity(
            AuthorizationManagementActivity::class.java, nextStarted("AppAuth's activity") { it.component?.className == AuthorizationManagementActivity::class.java.name },
        ).setup()
        val page = nextStarted("the browser") { it.action == Intent.ACTION_VIEW }.data!!
        appAuth.pause().stop()
        Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(browser(page)))).create()
        appAuth.newIntent(nextStarted("AppAuth's response") { it.data != null }).restart().resume()
        val redirect = Robolectric.buildActivity(
            AuthenticationRedirectActivity::class.java,
            nextStarted("the app's redirect activity") { it.component?.className == AuthenticationRedirectActivity::class.java.name },
        ).setup().get()
        waitFor("the redirect handled") { redirect.isFinishing }
    }

    private fun nextStarted(what: String, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitFor(what) {
            found = shadowOf(app).nextStartedActivity?.takeIf(matches)
            found != null
        }
        return found!!
    }

    /** The browser's request: it follows nothing and gives the redirect's target. */
    private fun request(page: Uri, method: String, form: String?): String {
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = method
        if (form != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    companion object {
        private const val SHEET = "MessengerProfileBottomSheetDialog"

        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun clearServerSetting() = StartTest.clearServerSetting()
    }
}
