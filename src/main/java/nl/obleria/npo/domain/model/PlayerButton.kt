package nl.obleria.npo.domain.model

/**
 * A button of the player bar. selected draws it highlighted, progress is the download percentage
 * and subtitle a short value under the text, such as the playback speed.
 */
data class PlayerButton(
    val text: String,
    val icon: Int,
    val type: Type,
    val selected: Boolean = false,
    val progress: Int = 0,
    val subtitle: String? = null
) {
    /**
     * What a click on the button does.
     */
    enum class Type {
        Download,
        Favorite,
        GoToFeed,
        Live,
        Message,
        More,
        MoreInfo,
        Nos,
        Played,
        Queue,
        Share,
        SleepTimer,
        Speed,
        ThemeChannel,
        VisualRadio
    }
}
