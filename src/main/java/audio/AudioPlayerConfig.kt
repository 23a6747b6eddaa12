package audio

/**
 * Audio settings of a player: whether it pauses by itself on a switch to a cellular network, and
 * when audio becomes noisy (headphones unplugged).
 */
data class AudioPlayerConfig(
    val shouldPauseOnSwitchToCellularNetwork: Boolean = false,
    val shouldPauseWhenBecomingNoisy: Boolean = true,
)
