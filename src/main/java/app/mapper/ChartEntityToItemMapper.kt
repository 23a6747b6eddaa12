/*
 * Converts stored chart entities into domain chart items field by field, keeping list order and
 * size; the entity's track becomes the item's radioTrack.
 */
package app.mapper

import nl.obleria.npo.data.model.entity.ChartItemEntity
import nl.obleria.npo.domain.model.ChartItem

class ChartEntityToItemMapper {
	fun map(list: List<ChartItemEntity>): List<ChartItem> {
		return list.map { item ->
			ChartItem(
				position = item.position,
				trackId = item.trackId,
				title = item.title,
				artist = item.artist,
				lastPosition = item.lastPosition,
				showPreviousPositions = item.showPreviousPositions,
				broadcastTime = item.broadcastTime,
				radioTrack = item.track,
				chartIsLive = item.chartIsLive,
			)
		}
	}
}
