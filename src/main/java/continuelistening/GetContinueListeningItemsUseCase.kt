package continuelistening

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import nl.obleria.npo.domain.model.ItemWithSavedPosition

/**
 * The items the listener started and can continue, with their saved positions. The saved
 * progress keeps no player items yet, so the list is empty and home's continue-listening row
 * stays hidden.
 */
class GetContinueListeningItemsUseCase @Inject constructor() {
    operator fun invoke(): Flow<List<ItemWithSavedPosition>> = flowOf(emptyList())
}
