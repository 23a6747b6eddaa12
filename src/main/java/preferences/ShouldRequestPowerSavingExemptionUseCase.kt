package preferences

import domain.ConfigManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * True until the user has rejected the power-saving exemption.
 */
class ShouldRequestPowerSavingExemptionUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    operator fun invoke(): Flow<Boolean> = configManager.shouldAskForPowerSavingExemption()
}
