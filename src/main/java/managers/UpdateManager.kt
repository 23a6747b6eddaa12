package managers

import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.UpdateState

/**
 * Play in-app update state and the "asked for update" flag.
 */
interface UpdateManager {
    fun updateStateFlow(): Flow<UpdateState>

    fun hasAskedForUpdate(): Flow<Boolean>

    fun setHasAskedForUpdate(hasAsked: Boolean)

    fun completeUpdate()

    fun unregisterListener()
}
