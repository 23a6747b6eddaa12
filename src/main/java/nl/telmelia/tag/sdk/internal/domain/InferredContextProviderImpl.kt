/*
 * Builds the InferredContext of one event by asking each source in turn: a fresh event id, the
 * clock time, then the party, session and DAM ids from their managers.
 */
package nl.telmelia.tag.sdk.internal.domain

import nl.telmelia.tag.sdk.internal.domain.id.DamIdManager
import nl.telmelia.tag.sdk.internal.domain.id.PartyIdManager
import nl.telmelia.tag.sdk.internal.domain.id.RandomIdGenerator
import nl.telmelia.tag.sdk.internal.domain.id.SessionIdManager
import nl.telmelia.tag.sdk.internal.domain.model.InferredContext
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

/**
 * Gives each event its own id and time and the current party, session and DAM ids.
 */
internal class InferredContextProviderImpl(
    private val randomIdGenerator: RandomIdGenerator,
    private val timeProvider: TimeProvider,
    private val partyIdManager: PartyIdManager,
    private val sessionIdManager: SessionIdManager,
    private val damIdManager: DamIdManager?,
) {

    /**
     * Party comes before session because getPartyId may make a new party, which resets the
     * session. The session read after it then belongs to that party. damId is null without a DAM
     * id manager.
     */
    suspend fun provide(): InferredContext = InferredContext(
        eventId = randomIdGenerator.generate(),
        timestamp = timeProvider.currentTimeMillis(),
        partyId = partyIdManager.getPartyId(),
        sessionId = sessionIdManager.getSessionId(),
        damId = damIdManager?.getDamId(),
    )
}
