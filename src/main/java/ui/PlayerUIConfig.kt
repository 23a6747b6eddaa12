package ui

/**
 * UI settings of a player: the style sheet added to the player UI (also while casting), whether
 * it offers full screen, and whether subtitles scale with the view.
 */
data class PlayerUIConfig(
    val castStyleSheetUrl: String? = null,
    val hasFullscreen: Boolean = false,
    val useSubtitleScaling: Boolean = false,
    val isUiEnabled: Boolean = true,
)
