package usecase

import javax.inject.Inject
import nl.obleria.npo.domain.model.BroadcastItemProgramFilter

/**
 * The programmes that have broadcast items on a day (null: on any day), each with the number of its
 * items, most items first; a failed request gives none.
 */
class GetProgramFilterForBroadcastItemsUseCase @Inject constructor(
    private val getBroadcastItems: GetBroadcastItemsUseCase
) {
    suspend fun execute(date: String?): List<BroadcastItemProgramFilter> =
        getBroadcastItems.fetch(null, date, 1, MAX_ITEMS).data
            .filter { it.feedIdentifier != null }
            .groupBy { it.feedIdentifier to it.parentName }
            .map { (programme, items) -> BroadcastItemProgramFilter(programme.second, programme.first, items.size) }
            .sortedByDescending { it.count }

    private companion object {
        // The items counted per day.
        const val MAX_ITEMS = 200
    }
}
