package nl.obleria.npo.presentation.player

import logging.Logger
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.domain.model.LiveRadioType
import nl.obleria.npo.domain.model.PlayerState
import config.toSourceConfig

/**
 * Gets the visual radio channel's player token and starts streaming it.
 *
 * @param [channelSlug] the radio channel's slug.
 * If null the method will use the build flavor's channel slug instead
 * @param [playWhenReady] if true will immediately play the visual radio channel
 */
internal suspend fun PlayerViewModel.playVisualRadioOf(
    channelSlug: String?,
    playWhenReady: Boolean
) {
    val channelSlugToPlay = channelSlug ?: getBuildFlavorChannelSlug()
    // An unknown slug returns before pausing, so current playback continues.
    val channel = getChannelBySlug.execute(channelSlugToPlay) ?: return
    player?.pause()
    setPlayerState(PlayerState.LOADING)

    val playerToken = getLiveVideoToken.getToken(channelSlugToPlay)
    Logger.logMsg(playerToken.data.toString())

    val token = playerToken.data.playerToken
    // Unlike the audio path, the previous item is not published as finished here.
    if (token != null) {
        updateCurrentChannel.update(channel)
        resetPlaybackState()

        val newItem = LiveRadio(type = LiveRadioType.VIDEO, channel = channel.slug, channelName = channel.name)
        setCurrentItem(newItem)
        val sourceConfig = newItem.toSourceConfig(0.0)

        // No start position is passed, so the default of getStream applies.
        getStream(
            token = token,
            sourceConfig = sourceConfig,
            autoPlay = playWhenReady
        )
    } else {
        // Without a token, the state leaves LOADING and the previous item stays current.
        setPlayerState(PlayerState.READY)
    }
}
