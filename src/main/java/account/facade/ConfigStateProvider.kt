package account.facade

import domain.ConfigManager

/**
 * Exposes only config state reads from the config manager.
 */
class ConfigStateProvider(private val configManager: ConfigManager) {
    /**
     * Config state toegang van de [ConfigManager]
     */
    fun getConfigState() = configManager.getProfileSheetShownFlow()
}
