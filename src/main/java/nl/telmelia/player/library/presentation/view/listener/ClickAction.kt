package nl.telmelia.player.library.presentation.view.listener

/**
 * What a tap on one of the video player view's buttons does.
 */
fun interface ClickAction {
    fun onClick()
}
