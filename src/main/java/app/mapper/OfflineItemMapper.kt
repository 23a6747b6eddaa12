/*
 * Copies stored offline item records field by field into OfflineItemMetadata, one per record in
 * the same order. The record's id becomes mid.
 */
package app.mapper

import app.offline.OfflineItemRecord
import nl.obleria.npo.domain.model.OfflineItemMetadata

class OfflineItemMapper {
    fun toOfflineItemMetadata(e: List<OfflineItemRecord>): List<OfflineItemMetadata> {
        // An empty input gives an empty list.
        return e.map {
            OfflineItemMetadata(
                mid = it.id,
                title = it.title,
                slug = it.slug,
                description = it.description,
                imageUrl = it.imageUrl,
                url = it.url,
                durationSeconds = it.durationSeconds,
                date = it.date,
                type = it.type,
                publisher = it.publisher,
                isAdPlaying = it.isAdPlaying
            )
        }
    }
}
