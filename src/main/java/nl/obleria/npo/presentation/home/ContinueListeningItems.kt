/*
 * Builds the continue-listening rows from items with saved positions, giving live progress to the
 * item the player currently holds.
 */
package nl.obleria.npo.presentation.home

import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.ItemWithSavedPosition
import nl.obleria.npo.domain.model.ItemWithState
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerProgress

internal fun combineContinueListeningItems(
        dataState: DataState,
        items: List<ItemWithSavedPosition>,
        currentPlayerProgress: PlayerProgress?,
        playerItem: PlayerItem?
): List<ItemWithState> {
    // Any state other than SUCCESS yields an empty list, whatever items are passed.
    return if (dataState == DataState.SUCCESS) {
        items.map {
            // Both progress and an identifier match are required. For example, saved 120 s and
            // live 135 s gives a position of 135 with the flag true; every other row keeps its
            // saved position with the flag false.
            if (currentPlayerProgress != null && it.item.identifier == playerItem?.identifier) {
                ItemWithState(it, currentPlayerProgress.progressInSec, true)
            } else {
                ItemWithState(it, it.savedPosition.toLong(), false)
            }
        }
    } else {
        emptyList()
    }
}
