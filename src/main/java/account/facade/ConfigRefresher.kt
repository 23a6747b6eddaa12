package account.facade

import domain.ConfigManager

/**
 * Exposes only config refresh from the config manager.
 */
class ConfigRefresher(private val configManager: ConfigManager) {

    /**
     * Refresh de config van de [ConfigManager]
     */
    suspend fun refreshConfig(force: Boolean) {
        configManager.setProfileSheetShown(force)
    }
}
