package environment

import config.BuildConfigProvider
import javax.inject.Inject
import nl.obleria.npo.domain.model.EnvironmentType

/**
 * The server environment of this build: debug builds talk to staging, release builds to
 * production. Where its URLs point is set by the server setting, see EnvironmentType.
 */
class GetCurrentEnvironment @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider
) {
    fun getCurrent(): EnvironmentType =
        if (buildConfigProvider.isDebug()) EnvironmentType.Staging else EnvironmentType.Production

    operator fun invoke(): EnvironmentType = getCurrent()
}
