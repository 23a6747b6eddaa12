package environment

import javax.inject.Inject
import nl.obleria.npo.domain.model.EnvironmentType

/**
 * The environment name the messenger login sends along with the device.
 */
class GetCurrentMessengerEnvironment @Inject constructor(
    private val getCurrentEnvironment: GetCurrentEnvironment
) {
    fun current(): String =
        if (getCurrentEnvironment.getCurrent() == EnvironmentType.Staging) "staging" else "production"
}
