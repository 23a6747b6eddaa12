package manager

import kotlinx.coroutines.flow.Flow

/**
 * Remembers which maintenance message the user dismissed.
 */
interface MaintenanceMessageManager {
    /**
     * The id of the dismissed message, or null when none was dismissed.
     */
    fun getDismissedId(): Flow<String?>

    /**
     * Remembers id as the dismissed message.
     */
    suspend fun setDismissedId(id: String)

    /**
     * Forgets the dismissed message id.
     */
    suspend fun clearDismissedId()
}
