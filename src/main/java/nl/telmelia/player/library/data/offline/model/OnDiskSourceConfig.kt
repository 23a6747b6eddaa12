/*
 * Holds a serializable snapshot of a source config. Every property is a plain constructor value,
 * so kotlinx.serialization can write and read it. The secondary constructor copies any
 * NPOSourceConfig into this form, field by field.
 */
package nl.telmelia.player.library.data.offline.model

import kotlinx.serialization.Serializable
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.model.StreamLinkSubtitle

/**
 * The source config of a download as it is stored beside the download's files, so that the
 * download plays from the same source it was made from.
 */
@Serializable
data class OnDiskSourceConfig(
    override val uniqueId: String,
    override val streamUrl: String,
    override val title: String?,
    override val description: String?,
    override val imageUrl: String?,
    override val avType: AVType?,
    override val isLiveStream: Boolean?,
    override val sourceType: NPOSourceType?,
    override val drmToken: String?,
    override val drmExpirationInSeconds: Long?,
    override val durationInMillis: Long?,
    override val subtitles: List<StreamLinkSubtitle>,
    override val thumbnailTrack: String?,
    override val preRollAdUrl: String?,
    override val metadata: Map<String, String?>,
) : NPOSourceConfig {
    /**
     * Takes the source's values as they are at the call. startOffset and autoPlay are not
     * parameters here, so the copy gets the interface's own values for them, not the source's.
     */
    constructor(config: NPOSourceConfig) : this(
        config.uniqueId, config.streamUrl, config.title, config.description, config.imageUrl, config.avType,
        config.isLiveStream, config.sourceType, config.drmToken, config.drmExpirationInSeconds,
        config.durationInMillis, config.subtitles, config.thumbnailTrack, config.preRollAdUrl, config.metadata,
    )
}
