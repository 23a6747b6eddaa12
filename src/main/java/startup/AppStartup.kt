package startup

/**
 * The application's start-up step, run once from BaseApplication.onCreate after the injected
 * services, the theme and Sentry are set up. Nothing in the app asks more of it yet.
 */
object AppStartup {
    fun start() = Unit
}
