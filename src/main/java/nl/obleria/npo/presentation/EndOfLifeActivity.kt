/*
 * Shows an end-of-life notice that steers the user to the app named by appPackage, opening it if
 * installed or its store listing otherwise. onCreate inflates the layout, then observes two
 * injected flows: one closes the screen once it emits false, and the other fills the title and
 * description and sets whether the screen is cancelable. The cancelable flag, written only by the
 * message observer, is read by the back callback. A cancelable screen just finishes, while any
 * other calls finishAffinity, which also closes the activities beneath it in the task. The primary
 * button tracks a click event before launching.
 */
package nl.obleria.npo.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asLiveData
import app.analytics.AnalyticsEvent
import analytics.PageContext
import app.extensions.isFlagTwoEnabled
import app.extensions.isPackageInstalled
import app.extensions.setPreferredOrientation
import app.res.Strings
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityEndOfLifeBinding
import endoflife.EndOfLifeMessageUseCase
import endoflife.ShouldShowEndOfLifeUseCase
import tracking.TrackClickUseCase
import logging.Logger2
import javax.inject.Inject
import nl.obleria.npo.presentation.extension.setMargins
import nl.obleria.npo.presentation.util.BaseActivity
import nl.obleria.npo.presentation.util.Util

@AndroidEntryPoint(BaseActivity::class)
class EndOfLifeActivity : Hilt_EndOfLifeActivity() {
    private lateinit var binding: ActivityEndOfLifeBinding

    @Inject
    lateinit var shouldShowEndOfLifeActivity: ShouldShowEndOfLifeUseCase

    @Inject
    lateinit var endOfLifeMessage: EndOfLifeMessageUseCase

    @Inject
    lateinit var trackClick: TrackClickUseCase

    private val appPackage = "nl.obleria.npo.luister"

    /**
     * Stays false until a message with cancelable == true arrives, so a back press before the
     * first emission takes the finishAffinity path.
     */
    private var cancelable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPreferredOrientation(isFlagTwoEnabled())

        binding = ActivityEndOfLifeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Util.applyNavigationBarColor(this)
        setupInsets()

        onBackPressedDispatcher.addCallback(this) {
            if (cancelable) {
                finishActivity()
            } else {
                finishAffinity()
            }
        }

        shouldShowEndOfLifeActivity.flow.asLiveData().observe(
            this,
            {
                if (!it) {
                    finishActivity()
                }
            })
        // Checked once in onCreate, so the button label and action keep this value even if the app
        // is installed or removed while the screen is open.
        val isLuisterInstalled = applicationContext.isPackageInstalled(appPackage)

        endOfLifeMessage.flow.asLiveData().observe(this) { message ->
            val appName = getString(Strings.applicationName)
            // A null message or a null field falls back to string resources, and the default title
            // is formatted with this app's own name.
            val title = message?.title ?: getString(Strings.endOfLifeTitle, appName)
            binding.title.text = title
            val description = message?.description ?: getString(Strings.endOfLifeDescription)
            binding.description.text = description
            // Comparing with true makes a null message or a null flag count as not cancelable,
            // which hides the close button.
            binding.toolbarCloseButton.visibility =
                if (message?.cancelable == true) View.VISIBLE else View.GONE
            cancelable = message?.cancelable == true
        }

        binding.primaryButton.text = getString(
            if (isLuisterInstalled) {
                Strings.openApp
            } else {
                Strings.downloadApp
            }
        )
        binding.primaryButton.setOnClickListener { onPrimaryButtonClick(isLuisterInstalled, it) }
        binding.toolbarCloseButton.setOnClickListener { onCloseClick(it) }
    }

    private fun setupInsets() {
        // Content draws behind the system bars, so the close button's top margin is set from the
        // system-bar inset to keep it below the status bar. The insets are returned unchanged for
        // other views.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarCloseButton) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbarCloseButton.setMargins(top = statusBars.top.toFloat())
            insets
        }
    }

    private fun onPrimaryButtonClick(isLuisterInstalled: Boolean, view: View) {
        trackClick.execute(
            PageContext.EndOfLife,
            AnalyticsEvent.MigrationEndOfLife
        )
        if (isLuisterInstalled)
            openLuisterApp()
        else
            openPlayStore()
    }

    private fun onCloseClick(view: View) {
        finishActivity()
    }

    private fun openLuisterApp() {
        // getLaunchIntentForPackage yields null when the package has no launchable activity, and
        // then nothing happens. A failed start is only logged.
        applicationContext.packageManager.getLaunchIntentForPackage(appPackage)?.also {
            try {
                startActivity(it)
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
    }

    /**
     * Any ACTION_VIEW handler may open the store URL. If none can, the exception is logged and the
     * screen stays open.
     */
    private fun openPlayStore() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=nl.obleria.npo.luister")
        )
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Logger2.d(e)
        }

    }

    private fun finishActivity() {
        finish()
    }
}
