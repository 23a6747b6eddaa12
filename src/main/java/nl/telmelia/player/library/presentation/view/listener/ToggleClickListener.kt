package nl.telmelia.player.library.presentation.view.listener

/**
 * What a tap on one of the video player view's on/off buttons (play/pause, fullscreen, mute,
 * picture-in-picture) does; isOn is the state the tap switches to.
 */
fun interface ToggleClickListener {
    fun onToggle(isOn: Boolean)
}
