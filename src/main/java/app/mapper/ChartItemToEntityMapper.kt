/*
 * Converts domain chart items back into chart entities field by field, keeping order and size; the
 * item's radioTrack is stored in the entity's track field.
 */
package app.mapper

import nl.obleria.npo.data.model.entity.ChartItemEntity
import nl.obleria.npo.domain.model.ChartItem

class ChartItemToEntityMapper {
	fun map(list: List<ChartItem>): List<ChartItemEntity> {
		return list.map { item ->
			ChartItemEntity(
				position = item.position,
				trackId = item.trackId,
				title = item.title,
				artist = item.artist,
				lastPosition = item.lastPosition,
				showPreviousPositions = item.showPreviousPositions,
				broadcastTime = item.broadcastTime,
				track = item.radioTrack,
				chartIsLive = item.chartIsLive,
			)
		}
	}
}
