/*
 * Converts filter items into program filters, carrying type, value and id across and skipping
 * every item whose id is 0.
 */
package app.mapper

import app.nowplaying.FilterItem
import nl.obleria.npo.domain.model.BroadcastItemProgramFilter

class ProgramFilterMapper {
	fun map(list: List<FilterItem>): List<BroadcastItemProgramFilter>? {
		return list.mapNotNull { item ->
			if (item.id == 0) {
				null
			} else {
				BroadcastItemProgramFilter(
					filterType = item.type,
					filterValue = item.value,
					programId = item.id,
				)
			}
		}
	}
}
