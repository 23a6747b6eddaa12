package refresh

import domain.ConfigManager
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * True when the app came back after more than 10 minutes in the background, until a screen has
 * refreshed and cleared it through [UpdateShouldRefreshDataUseCase].
 */
class ShouldRefreshDataUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    operator fun invoke(): StateFlow<Boolean> = configManager.getStateFlow()
}
