package account.facade

import domain.ConfigManager
import javax.inject.Inject

/**
 * Exposes only config state reads from the config manager.
 */
class ConfigStateProvider @Inject constructor(private val configManager: ConfigManager) {
    /**
     * Config state toegang van de [ConfigManager]
     */
    fun getConfigState() = configManager.getProfileSheetShownFlow()
}
