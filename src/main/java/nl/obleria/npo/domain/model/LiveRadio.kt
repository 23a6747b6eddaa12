package nl.obleria.npo.domain.model

/**
 * The live stream of a channel; channel is its slug and channelName the name shown. A live item has
 * no duration of its own.
 */
data class LiveRadio(
    val type: LiveRadioType = LiveRadioType.AUDIO,
    val channel: String,
    val channelName: String
) : PlayerItem {
    override val identifier: String
        get() = channel

    override val mid: String?
        get() = null

    override val title: String
        get() = channelName

    override val subtitle: String?
        get() = null

    override val parentName: String?
        get() = channelName

    override var imgUrl: String? = null

    override val url: String?
        get() = null

    override val audioStreamUrl: String?
        get() = null

    override val duration: Long
        get() = 0L

    override val itemType: PlayerItemType
        get() = when (type) {
            LiveRadioType.AUDIO -> PlayerItemType.LIVE_AUDIO
            LiveRadioType.VIDEO -> PlayerItemType.LIVE_VIDEO
        }

    override val favoriteId: String?
        get() = null

    override val coreBroadcasters: List<Broadcaster>?
        get() = null
}
