package nl.obleria.npo.presentation.player

import app.time.DateFormats
import java.time.ZonedDateTime
import logging.Logger
import nl.obleria.npo.domain.model.LiveRadio
import nl.obleria.npo.domain.model.PlayerState
import source.createSourceConfig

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
        ?: buildFlavorChannelSlug.flavorSlug()
    val channel = channelBySlug.getBySlug(channelSlugToPlay) ?: return
    // Epoch seconds in the configured zone. Show-only uses it as both position and duration, and
    // it is the default start position.
    val now = ZonedDateTime.now(DateFormats.zone()).toEpochSecond().toDouble()
    // Show-only swaps the displayed item and channel but fetches no token and starts no stream.
    if (showOnly) {
        finishedProgramLiveData.value = currentItemLiveData.value
        currentItem = LiveRadio(channel = channel.slug, channelName = channel.name)
        updateCurrentChannel.update(channel)
        updatePositionAndDuration(now, now)
        playerState = PlayerState.INITIAL
        return
    }
    // Pausing before LOADING keeps the old stream silent while the token is fetched.
    player?.pause()
    playerState = PlayerState.LOADING

    val playerToken = getLiveAudioToken.getToken(channelSlugToPlay)
    Logger.logMsg(playerToken.data.toString())

    val token = playerToken.data.playerToken
    if (token != null) {
        // The previous item is published as finished only once a token is available.
        finishedProgramLiveData.value = currentItemLiveData.value
        val newItem = LiveRadio(channel = channel.slug, channelName = channel.name)
        currentItem = newItem
        updateCurrentChannel.update(channel)
        resetPlaybackState()

        val sourceConfig = createSourceConfig(newItem)

        startStream(
            source = token,
            sourceConfig = sourceConfig,
            playWhenReady = playWhenReady,
            startPositionInMillis = startPositionInMillis ?: now
        )
    } else {
        // Without a token, the old item stays current and the state leaves LOADING.
        playerState = PlayerState.READY
    }
}
