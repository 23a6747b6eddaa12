package nl.telmelia.tag.sdk.internal.data

import java.io.IOException
import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.internal.data.network.NmoDamApi
import nl.telmelia.tag.sdk.internal.domain.id.DamIdManager
import nl.telmelia.tag.sdk.internal.domain.id.IdRepository
import nl.telmelia.tag.sdk.internal.domain.id.StoredId
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

/**
 * Registers the DAM id with the NMO-DAM endpoint at most once per [SYNC_INTERVAL_MILLIS]; a failed
 * call (HTTP error or no network) is logged and tried again on the next sync.
 */
internal class DamIdService(
    private val nmoDamApi: NmoDamApi,
    private val timeProvider: TimeProvider,
    private val damIdManager: DamIdManager,
    private val idRepository: IdRepository,
    private val logger: Logger,
) {

    suspend fun sync() {
        val damId = damIdManager.getDamId()
        val now = timeProvider.currentTimeMillis()
        val lastSync = idRepository.get(KEY)
        if (lastSync?.value == damId && now - lastSync.timestamp < SYNC_INTERVAL_MILLIS) return

        val response = try {
            nmoDamApi.register(mapOf(DAM_ID to damId))
        } catch (e: IOException) {
            logger.w("DAM id sync failed", e)
            return
        }
        if (response.isSuccessful) {
            idRepository.save(KEY, StoredId(damId, now))
        } else {
            logger.w("DAM id sync failed with HTTP ${response.code()}")
        }
    }

    private companion object {
        const val KEY = "dam_id_synced"
        const val DAM_ID = "damId"
        const val SYNC_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L
    }
}
