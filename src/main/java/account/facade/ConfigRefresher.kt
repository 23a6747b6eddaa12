/*
 * Suspend entry point that passes the force flag straight to ConfigManager as the
 * profile-sheet-shown value.
 */
package account.facade

import domain.ConfigManager
import javax.inject.Inject

class ConfigRefresher @Inject constructor(private val configManager: ConfigManager) {

    /**
     * Refresh de config van de [ConfigManager]
     */
    suspend fun refreshConfig(force: Boolean) {
        configManager.setProfileSheetShown(force)
    }
}
