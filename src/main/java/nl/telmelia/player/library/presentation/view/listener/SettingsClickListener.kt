package nl.telmelia.player.library.presentation.view.listener

/**
 * What a tap on the video player view's settings button does.
 */
fun interface SettingsClickListener {
    fun onSettingsClicked()
}
