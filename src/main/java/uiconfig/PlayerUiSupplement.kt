package uiconfig

/**
 * A player config that adds its own style sheet to the player UI.
 */
interface PlayerUiSupplement {
    fun getSupplementalPlayerUiCss(): String?
}
