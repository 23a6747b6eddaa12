package nl.telmelia.tag.sdk.internal.domain.id

import nl.telmelia.tag.sdk.Logger

/**
 * The party id stays with the installation until [reset], which also starts a new session so the
 * old and new party never share one.
 */
internal class PartyIdManager(
    private val idRepository: IdRepository,
    private val randomIdGenerator: RandomIdGenerator,
    private val sessionIdManager: SessionIdManager,
    private val logger: Logger,
) {

    suspend fun getPartyId(): String = idRepository.get(KEY)?.value ?: reset()

    suspend fun reset(): String {
        val partyId = randomIdGenerator.generate()
        logger.d("New party $partyId")
        idRepository.save(KEY, StoredId(partyId, 0L))
        sessionIdManager.reset()
        return partyId
    }

    private companion object {
        const val KEY = "party_id"
    }
}
