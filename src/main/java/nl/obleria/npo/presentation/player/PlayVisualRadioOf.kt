package nl.obleria.npo.presentation.player

import logging.Logger
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.domain.model.LiveRadioType
import nl.obleria.npo.domain.model.PlayerState
import source.createSourceConfig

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
    val channelSlugToPlay = channelSlug ?: buildFlavorChannelSlug.flavorSlug()
    // An unknown slug returns before pausing, so current playback continues.
    val channel = channelBySlug.getBySlug(channelSlugToPlay) ?: return
    player?.pause()
    playerState = PlayerState.LOADING

    val playerToken = getLiveVideoToken.getToken(channelSlugToPlay)
    Logger.logMsg(playerToken.data.toString())

    val token = playerToken.data.playerToken
    // Unlike the audio path, the previous item is not published as finished here.
    if (token != null) {
        updateCurrentChannel.update(channel)
        resetPlaybackState()

        val newItem = LiveRadio(type = LiveRadioType.VIDEO, channel = channel.slug, channelName = channel.name)
        currentItem = newItem
        val sourceConfig = createSourceConfig(newItem)

        // No start position is passed, so the default of startStream applies.
        startStream(
            source = token,
            sourceConfig = sourceConfig,
            playWhenReady = playWhenReady
        )
    } else {
        // Without a token, the state leaves LOADING and the previous item stays current.
        playerState = PlayerState.READY
    }
}
