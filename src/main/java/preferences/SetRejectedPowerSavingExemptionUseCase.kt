/*
 * Stores whether the user rejected the power-saving exemption, through ConfigManager.
 */
package preferences

import domain.ConfigManager
import javax.inject.Inject

class SetRejectedPowerSavingExemptionUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    suspend operator fun invoke(value: Boolean) = configManager.setRejectedPowerSavingExemption(value)
}
