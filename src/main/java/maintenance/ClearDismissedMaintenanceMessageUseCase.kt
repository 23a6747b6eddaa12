package maintenance

import manager.MaintenanceMessageManager
import javax.inject.Inject

/**
 * Forgets the dismissed maintenance message, so the newest message shows again.
 */
class ClearDismissedMaintenanceMessageUseCase @Inject constructor(
    private val maintenanceMessageManager: MaintenanceMessageManager,
) {
    suspend operator fun invoke() = maintenanceMessageManager.clearDismissedId()
}
