/*
 * Creates the offline content for a source by handing NPOOfflineContentImpl the source's config,
 * its folder from offlineContentLocation keyed by uniqueId, and the application context. The
 * folder is filesDir/offline/<uniqueId>/source, so two sources with the same uniqueId share one
 * folder.
 */
package usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.telmelia.player.library.data.bitmovin.offline.model.NPOOfflineContentImpl
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import offline.OfflineContent

/**
 * Starts the offline copy of a source, kept under the source's unique id.
 */
class CreateOfflineContentUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    suspend operator fun invoke(sourceConfig: NPOSourceConfig): OfflineContent =
        NPOOfflineContentImpl.createNPOOfflineContent(
            sourceConfig,
            context.offlineContentLocation(sourceConfig.uniqueId),
            context
        )
}
