/*
 * Fetches the maintenance messages and hides all of them once the newest has been dismissed, by
 * comparing its id with the id the manager stores.
 */
package nl.obleria.npo.domain.usecase.maintenancemessage

import kotlinx.coroutines.flow.first
import manager.MaintenanceMessageManager
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.MaintenanceMessage
import repository.MaintenanceMessageRepository

class GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase(
    private val maintenanceMessageRepository: MaintenanceMessageRepository,
    private val maintenanceMessageManager: MaintenanceMessageManager
) {
    suspend operator fun invoke(): DataContainer<List<MaintenanceMessage>> {
        val maintenanceMessages = maintenanceMessageRepository.getMaintenanceMessages()
        // This is null for an empty list, and a null dismissed id then also matches, which gives
        // an empty container.
        val fetchedNewestMessageId = maintenanceMessages.data.firstOrNull()?.id
        // Takes only the flow's first emission, suspending until one arrives.
        val dismissedMessageId = maintenanceMessageManager.getDismissedId().first()
        // The messages are hidden once the newest one has been dismissed
        return if (fetchedNewestMessageId == dismissedMessageId) {
            DataContainer(emptyList())
        } else {
            maintenanceMessages
        }
    }
}
