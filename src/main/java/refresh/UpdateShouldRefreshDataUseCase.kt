/*
 * Forwards value unchanged to ConfigManager.setRequestPending and returns whatever that call
 * returns.
 */
package refresh

import domain.ConfigManager
import javax.inject.Inject

class UpdateShouldRefreshDataUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    operator fun invoke(value: Boolean) = configManager.setRequestPending(value)
}
