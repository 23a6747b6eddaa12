package preferences

import domain.ConfigManager
import java.time.ZonedDateTime
import javax.inject.Inject

/**
 * Stores when the app went to the background; null clears it.
 */
class UpdateAppInBackgroundDateUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    operator fun invoke(time: ZonedDateTime?) = configManager.updateAppInBackgroundDate(time)
}
