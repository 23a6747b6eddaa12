package nl.obleria.npo.presentation.player

import app.time.DateFormats
import java.time.ZonedDateTime
import logging.Logger
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.domain.model.PlayerState
import config.toSourceConfig

/**
 * Gets the radio channel's player token and starts streaming it.
 *
 * @param [channelSlug] the radio channel's slug.
 * If null the method will use the build flavor's channel slug instead
 * @param [playWhenReady] if true will immediately play the radio channel
 * @param [showOnly] if true will only show the channel and *not* play
 */
internal suspend fun PlayerViewModel.playRadioOf(
    channelSlug: String?,
    showOnly: Boolean,
    playWhenReady: Boolean,
    startPositionInMillis: Double? = null
) {
    // A null slug falls back to the build flavor's channel. An unknown slug returns before the
    // player is touched.
    val channelSlugToPlay = channelSlug
        ?: getBuildFlavorChannelSlug()
    val channel = getChannelBySlug.execute(channelSlugToPlay) ?: return
    // Epoch seconds in the configured zone. Show-only uses it as both position and duration, and
    // it is the default start position.
    val now = ZonedDateTime.now(DateFormats.zone()).toEpochSecond().toDouble()
    // Show-only swaps the displayed item and channel but fetches no token and starts no stream.
    if (showOnly) {
        previousItemState.value = currentItemLiveData.value
        setCurrentItem(LiveRadio(channel = channel.slug, channelName = channel.name))
        updateCurrentChannel.update(channel)
        updateProgress(now, now)
        setPlayerState(PlayerState.INITIAL)
        return
    }
    // Pausing before LOADING keeps the old stream silent while the token is fetched.
    player?.pause()
    setPlayerState(PlayerState.LOADING)

    val playerToken = getLiveAudioToken.getToken(channelSlugToPlay)
    Logger.logMsg(playerToken.data.toString())

    val token = playerToken.data.playerToken
    if (token != null) {
        // The previous item is published as finished only once a token is available.
        previousItemState.value = currentItemLiveData.value
        val newItem = LiveRadio(channel = channel.slug, channelName = channel.name)
        setCurrentItem(newItem)
        updateCurrentChannel.update(channel)
        resetPlaybackState()

        val sourceConfig = newItem.toSourceConfig(0.0)

        getStream(
            token = token,
            sourceConfig = sourceConfig,
            autoPlay = playWhenReady,
            startOffset = startPositionInMillis ?: now
        )
    } else {
        // Without a token, the old item stays current and the state leaves LOADING.
        setPlayerState(PlayerState.READY)
    }
}
