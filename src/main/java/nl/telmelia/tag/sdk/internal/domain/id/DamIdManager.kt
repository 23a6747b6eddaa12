package nl.telmelia.tag.sdk.internal.domain.id

import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

/**
 * Keeps the NMO-DAM id of this installation, made once and kept with its creation time.
 */
internal class DamIdManager(
    private val idRepository: IdRepository,
    private val damIdGenerator: DamIdGenerator,
    private val timeProvider: TimeProvider,
    private val logger: Logger,
) {

    suspend fun getDamId(): String = idRepository.get(KEY)?.value
        ?: damIdGenerator.generate().also {
            logger.d("New DAM id $it")
            idRepository.save(KEY, StoredId(it, timeProvider.currentTimeMillis()))
        }

    private companion object {
        const val KEY = "dam_id"
    }
}
