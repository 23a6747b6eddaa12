package repository

import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.MaintenanceMessage

/**
 * The active maintenance messages of this build's channel, newest first.
 */
interface MaintenanceMessageRepository {
    suspend fun getMaintenanceMessages(): DataContainer<List<MaintenanceMessage>>
}
