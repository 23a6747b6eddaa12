/*
 * Starts the app's process-wide services and supplies the WorkManager and Coil image loader setup.
 * Hilt fills the injected fields. onCreate then watches the process lifecycle, sends unhandled
 * RxJava errors to the logger and starts the player library for the current environment. It then
 * begins applying the theme setting before Sentry, app startup and the end-of-life fetch run. The
 * theme collector runs for the life of the process, so every later change to the setting
 * re-applies the night mode.
 */
package nl.obleria.npo

import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.size.Precision
import endoflife.FetchEndOfLifeMessage
import environment.GetCurrentEnvironment
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.sentry.Hint
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.SentryTransaction
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import logging.Logger2
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.tag.sdk.NpoTag
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.domain.model.EnvironmentType
import nl.obleria.npo.presentation.util.ApplicationLifecycleObserver
import startup.AppStartup
import theme.ShouldForceDarkTheme
import theme.ThemeSetting
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

abstract class BaseApplication : Application(), Configuration.Provider, ImageLoaderFactory {

    @Inject
    lateinit var themeSetting: ThemeSetting

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var npoTag: NpoTag

    @Inject
    lateinit var shouldForceDarkTheme: ShouldForceDarkTheme

    @Inject
    lateinit var getCurrentEnvironment: GetCurrentEnvironment

    @Inject
    lateinit var fetchEndOfLifeMessage: FetchEndOfLifeMessage

    /**
     * Lazy so the injected getCurrentEnvironment is not read during construction. The first read
     * in onCreate fixes the value: Staging gives ACC and any other environment gives PROD.
     */
    private val playerEnvironment by lazy {
        if (getCurrentEnvironment() == EnvironmentType.Staging) {
            Environment.ACC
        } else {
            Environment.PROD
        }
    }

    /**
     * A new Configuration is built on each read. Its Hilt worker factory creates workers with
     * their injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Images crossfade over 300 ms and may be decoded smaller than requested. They are cached on
     * disk under cacheDir/image_cache, which the system may clear when storage is low.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(applicationContext)
            .precision(Precision.AUTOMATIC)
            .crossfade(300)
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .build()
            }
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver(applicationContext))

        // With a handler set, RxJava errors that no subscriber can receive are logged instead of
        // being rethrown on the thread.
        RxJavaPlugins.setErrorHandler {
            Logger2.logError(it, "Error passed to Rx Java Plugin")
        }

        // Reads the lazy environment, so it needs the injected fields to be set.
        NPOPlayerLibrary.initialize(
            this,
            playerEnvironment,
            emptyList(),
            npoTag,
            true
        )

        enableThemeSetting()
        initSentry()
        AppStartup.start()
        fetchEndOfLifeMessage()
    }

    private fun enableThemeSetting() {
        // Collects in the process lifecycle scope. distinctUntilChanged drops repeated options,
        // and collectLatest drops work for an option that has been replaced. The force check is
        // read again on each emission and overrides the setting.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            themeSetting().distinctUntilChanged().collectLatest { darkThemeOption ->
                AppCompatDelegate.setDefaultNightMode(
                    if (shouldForceDarkTheme()) {
                        AppCompatDelegate.MODE_NIGHT_YES
                    } else when (darkThemeOption) {
                        DarkThemeOption.ON -> AppCompatDelegate.MODE_NIGHT_YES
                        DarkThemeOption.OFF -> AppCompatDelegate.MODE_NIGHT_NO
                        else -> if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        } else {
                            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                        }
                    }
                )
            }
        }
    }

    private fun initSentry() {
        SentryAndroid.init(this) {
            configureSentry(it)
        }
    }

    private fun configureSentry(options: SentryAndroidOptions) {
        // Events caused by these exception types are not reported.
        options.addIgnoredExceptionForType(CancellationException::class.java)
        options.addIgnoredExceptionForType(SocketTimeoutException::class.java)
        options.addIgnoredExceptionForType(UnknownHostException::class.java)
        options.addIgnoredExceptionForType(OutOfMemoryError::class.java)

        // Returns the transaction unchanged, so it is still sent after being logged with its hint.
        options.setBeforeSendTransaction { transaction, hint ->
            logTransaction(transaction, hint)
        }

        options.enableAllAutoBreadcrumbs(true)
    }

    private fun logTransaction(transaction: SentryTransaction, hint: Hint): SentryTransaction {
        Logger2.log("$transaction $hint")

        return transaction
    }
}
