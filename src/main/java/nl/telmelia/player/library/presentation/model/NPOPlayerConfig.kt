package nl.telmelia.player.library.presentation.model

/**
 * How a player behaves: autoplay, whether it shows its UI, and whether it pauses by itself on a
 * switch to a cellular network or when audio becomes noisy (headphones unplugged).
 */
interface NPOPlayerConfig {
    val autoPlayEnabled: Boolean
    val isUiEnabled: Boolean
    val shouldPauseOnSwitchToCellularNetwork: Boolean
    val shouldPauseWhenBecomingNoisy: Boolean
}
