package push

import domain.ConfigManager
import javax.inject.Inject

/**
 * Stores whether the push settings are to be reset to the notification permission.
 */
class ResetPushSettings @Inject constructor(
    private val configManager: ConfigManager,
) {
    operator fun invoke(value: Boolean) = configManager.setResetPushSettings(value)
}
