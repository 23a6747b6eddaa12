package theme

import config.BuildConfigProvider
import javax.inject.Inject

/**
 * Whether the dark theme is forced over the user's choice, as the build says.
 */
class ShouldForceDarkTheme @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
) {
    operator fun invoke(): Boolean = get()

    fun get(): Boolean = buildConfigProvider.forceDarkTheme()
}
