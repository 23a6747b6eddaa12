package nl.obleria.npo.presentation

/**
 * Settings of the station this build is made for (see config.BuildConfigProvider for its channel),
 * which decide what the home screen shows.
 */
object StationConfig {
    /**
     * Whether section titles and the play stream quick action show the station's prefix.
     */
    fun showTitlePrefix(): Boolean = false

    /**
     * Whether the play channel quick action is hidden.
     */
    fun hidePlayChannelButton(): Boolean = false

    /**
     * Whether the play channel and overview quick actions are hidden.
     */
    fun hideQuickActions(): Boolean = false

    /**
     * Whether the station's channel cannot be played, which hides the play channel quick action.
     */
    fun isChannelUnavailable(): Boolean = false
}
